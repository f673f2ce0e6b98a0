package usecase

import api.ApiService
import payments.debtIds
import payments.toPaymentParams
import result.ApiResult
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.entities.PaymentSbpResponse

/**
 * Creates a payment by the fast payment system (SBP) for [PaymentData]'s debts, as a suspend call:
 * the payment's id, its order and the link that a bank's app opens.
 */
class PaymentSbpUseCase(private val api: ApiService) {

    suspend fun createPayment(paymentData: PaymentData): ApiResult<Exception, PaymentSbpResponse> =
        api.createSbpPayment(paymentData.toPaymentParams() + ("ids" to paymentData.debtIds().joinToString(",")))
}
