/*
 * Retrofit declarations of the server calls for auto-payments and saved recurring cards. Retrofit
 * builds the implementation, turning each path, query and field annotation into part of the
 * request. The list, fine and recurring-info calls return s_2 results; the others return b_2.
 */
package api

import r6.b_2
import r6.s_2
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.syredex.android.autopayment.entity.AutoPayment
import ru.syredex.android.autopayment.entity.AutoPaymentsResponse
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse

/** The server's auto-payments of fines and the user's saved bank cards. */
interface AutoPaymentApi {

    @GET("autopayment")
    fun getList(): s_2<AutoPaymentsResponse>

    @GET("autopayment/{id}")
    fun getById(@Path("id") id: Long): b_2

    /**
     * FormUrlEncoded is needed for FieldMap: each map entry becomes one form field of the body,
     * and id fills the path.
     */
    @FormUrlEncoded
    @POST("autopayment/{id}/pay")
    fun pay(@Path("id") id: Long, @FieldMap parameters: Map<String, String>): b_2

    @DELETE("autopayment/{id}")
    fun remove(@Path("id") id: Long): b_2

    @FormUrlEncoded
    @POST("autopayment/fine")
    fun payFine(@FieldMap parameters: Map<String, String>): s_2<List<AutoPayment>>

    /**
     * A null isTax leaves the query parameter out of the URL.
     */
    @GET("payment/recurring")
    fun getPaymentRecurringInfo(@Query("isTax") isTax: String?): s_2<PaymentRecurringInfoResponse>

    @FormUrlEncoded
    @POST("payment/recurring/delete")
    fun deleteRecurringCard(
        @Field("transactionId") transactionId: String,
        @Field("paymentSystem") paymentSystem: String,
    ): b_2
}
