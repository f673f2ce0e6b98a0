/*
 * Builds the JSON requests of Google Pay API version 2 and reads the token out of Google Pay's
 * answer. Both requests start from baseRequest and offer one card method. Only the payment request
 * adds the gateway's tokenization settings, which is what produces the token that parseToken
 * reads.
 */
package utils

import android.content.Context
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ExecutionException

/** The Google Pay requests of a payment: readiness, the payment data request through the merchant's gateway, and the token. */
class GooglePaymentUtils {

    /**
     * With no gateway the method has no tokenizationSpecification, which is the form the readiness
     * check sends; a payment request passes both gateway values.
     */
    private fun cardMethod(gateway: String? = null, gatewayMerchantId: String? = null): JSONObject {
        val method = JSONObject()
            .put("type", "CARD")
            .put(
                "parameters",
                JSONObject()
                    .put("allowedAuthMethods", JSONArray(listOf("PAN_ONLY", "CRYPTOGRAM_3DS")))
                    .put("allowedCardNetworks", JSONArray(listOf("MASTERCARD", "VISA"))),
            )
        if (gateway != null) {
            method.put(
                "tokenizationSpecification",
                JSONObject().put("type", "PAYMENT_GATEWAY")
                    .put("parameters", JSONObject().put("gateway", gateway).put("gatewayMerchantId", gatewayMerchantId)),
            )
        }
        return method
    }

    /**
     * A fresh object on each call, since each caller puts its own fields into it.
     */
    private fun baseRequest() = JSONObject().put("apiVersion", 2).put("apiVersionMinor", 0)

    /** Whether Google Pay can pay on this device; false where the client can't tell. */
    fun isReadyToPay(context: Context, client: PaymentsClient): Boolean {
        val request = IsReadyToPayRequest.fromJson(
            baseRequest().put("allowedPaymentMethods", JSONArray().put(cardMethod())).toString()
        )
        val task = client.isReadyToPay(request)
        return try {
            // Blocks until the client answers; a null result counts as false.
            Tasks.await(task) == true
        } catch (e: ExecutionException) {
            false
        } catch (e: InterruptedException) {
            // Keeps the thread's interrupt flag set for the caller.
            Thread.currentThread().interrupt()
            false
        } catch (e: IllegalStateException) {
            // Tasks.await throws this on the main thread; then only an answer that has already
            // arrived can give true.
            task.isComplete && task.isSuccessful && task.result == true
        }
    }

    /** The request to pay [totalAmount] (rubles) through [gateway] to the merchant [gatewayMerchantId]. */
    fun createPaymentDataRequest(totalAmount: String, gatewayMerchantId: String, gateway: String): PaymentDataRequest =
        PaymentDataRequest.fromJson(
            baseRequest()
                .put("allowedPaymentMethods", JSONArray().put(cardMethod(gateway, gatewayMerchantId)))
                .put(
                    "transactionInfo",
                    JSONObject().put("totalPrice", totalAmount).put("totalPriceStatus", "FINAL").put("currencyCode", "RUB"),
                )
                .toString()
        )

    /** The payment token of Google Pay's answer [json]. */
    fun parseToken(json: String): String =
        JSONObject(json).getJSONObject("paymentMethodData").getJSONObject("tokenizationData").getString("token")
}
