package payments

import api.ApiService
import app.usecase.BaseUseCase
import app.util.observeOnMainCompletable
import r6.b_2
import ru.syredex.android.common.entities.DebtType

/** Cancels a payment that the user left unfinished, for the given reason. */
class CancelPaymentUseCase(private val api: ApiService) : BaseUseCase<CancelPaymentUseCase.Params>() {

    data class Params(val reason: Int, val paymentId: Long, val type: DebtType = DebtType.FINE)

    override fun execute(params: Params): b_2 =
        api.cancelPaymentOrder(params.paymentId.toInt(), params.type.value).observeOnMainCompletable()
}
