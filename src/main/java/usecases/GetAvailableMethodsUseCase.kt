package usecases

import api.ApiService
import result.ApiResult
import ru.syredex.android.payment.error.usecase.PaymentMethodsResponse

/** The ways in which the server lets the user pay again for the payment [paymentId] of the debt type [type] ("fine", "tax"). */
class GetAvailableMethodsUseCase(private val api: ApiService) {

    suspend operator fun invoke(paymentId: Int, type: String): ApiResult<Exception, PaymentMethodsResponse> =
        api.getAvailablePaymentMethods(paymentId, type)
}
