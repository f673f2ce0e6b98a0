/*
 * Sends the payment's form fields and its debt ids to the fast payment endpoint, then builds from
 * the reply the data that the bank choice needs.
 */
package payments

import api.ApiService
import app.usecase.BaseParamsUseCase
import app.util.observeOnMainSingle
import r6.s_2
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.prepay.entity.SbpPaymentData

/** Creates a payment by the fast payment system (SBP) for [PaymentData]'s debts: the link that a bank's app opens. */
class PaymentSbpUseCase(private val api: ApiService) : BaseParamsUseCase<PaymentData, SbpPaymentData>() {

    /**
     * The ids go as one comma-joined string: debts 5, 7 and 9 become "5,7,9". supportedBanks keeps
     * only banks with a non-empty schema; allBanks keeps every bank in its given order.
     */
    override fun execute(params: PaymentData): s_2<SbpPaymentData> =
        api.createSbpPaymentRx(params.toPaymentParams() + ("ids" to params.debtIds().joinToString(",")))
            .o { response ->
                SbpPaymentData(
                    supportedBanks = params.banks.filter { !it.schema.isNullOrEmpty() },
                    allBanks = params.banks,
                    paymentData = params,
                    paymentId = response.paymentId,
                    orderId = response.orderId,
                    paymentLink = response.paymentLink,
                )
            }
            .observeOnMainSingle()
}
