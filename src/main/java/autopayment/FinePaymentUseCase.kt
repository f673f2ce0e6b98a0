/*
 * Requests a fine payment. requestFine turns Params into a form of STS number and amount and logs
 * the amount through the analytics error-event call. It then calls payFine, and execute chains v
 * and p on the result.
 */
package autopayment

import analytics.AnalyticsManager
import api.AutoPaymentApi
import app.usecase.BaseParamsUseCase
import r6.s_2
import ru.syredex.android.autopayment.entity.AutoPayment

class FinePaymentUseCase(
    private val api: AutoPaymentApi,
    private val analyticsManager: AnalyticsManager,
) : BaseParamsUseCase<FinePaymentUseCase.Params, List<AutoPayment>>() {

    override fun execute(params: Params): s_2<List<AutoPayment>> {
        return requestFine(params)
            .v(Q6.a_2.c())
            .p(t6.a_2.a())
    }

    private fun requestFine(params: Params): s_2<List<AutoPayment>> {
        val amountText = params.amount.value
        // This local shadows the argument. Inside its own initializer, params.sts still reads the
        // argument; after this line, params means the form map.
        val params = mapOf(
            "stsNumber" to params.sts,
            "conditions[FINE_AMOUNT]" to amountText,
        )

        analyticsManager.sendErrorEvent(2131952051, amountText)
        return api.payFine(params)
    }

    private companion object

    data class Params(
        val sts: String,
        val amount: AutoPayment.Amount,
    )
}
