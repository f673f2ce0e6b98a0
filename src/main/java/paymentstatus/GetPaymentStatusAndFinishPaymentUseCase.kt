package paymentstatus

import api.ApiException
import api.ApiService
import app.usecase.BaseParamsUseCase
import app.util.observeOnMainSingle
import r6.s_2
import ru.syredex.android.common.entities.DebtType

/**
 * A payment's status as the server knows it; a successful payment is finished on the server first.
 * A failed or cancelled one gives the server's reason as an [ApiException].
 */
class GetPaymentStatusAndFinishPaymentUseCase(private val api: ApiService) :
    BaseParamsUseCase<GetPaymentStatusAndFinishPaymentUseCase.Params, GetPaymentStatusAndFinishPaymentUseCase.Status>() {

    data class Params(val billId: Int, val debtType: DebtType)

    sealed class Status {
        object Success : Status()
        object Pending : Status()
        data class Failure(val throwable: Throwable) : Status()
    }

    override fun execute(params: Params): s_2<Status> {
        val source = api.getPaymentStatus(params.billId, params.debtType.value).flatMap { response ->
            when (response.status) {
                "success" -> api.finishPaymentOrder(params.billId, params.debtType.value).toSingleDefault<Status>(Status.Success)
                "pending" -> io.reactivex.Single.just<Status>(Status.Pending)
                else -> io.reactivex.Single.just<Status>(
                    Status.Failure(ApiException(ApiException.ApiError(0, response.errorDescription ?: response.status)))
                )
            }
        }
        return s_2(source).observeOnMainSingle()
    }
}
