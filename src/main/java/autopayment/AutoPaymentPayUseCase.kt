/*
 * Submits a payment for one auto payment. requestPay logs an analytics event, then sends the id
 * plus a form holding the STS number and fine amount, and execute chains z and s on the API
 * result.
 */
package autopayment

import analytics.AnalyticsManager
import api.AutoPaymentApi
import app.usecase.BaseUseCase
import r6.b_2
import ru.syredex.android.autopayment.entity.AutoPayment

class AutoPaymentPayUseCase(
    private val api: AutoPaymentApi,
    private val analyticsManager: AnalyticsManager,
) : BaseUseCase<AutoPayment>() {

    override fun execute(params: AutoPayment): b_2 {
        return requestPay(params)
            .z(Q6.a_2.c())
            .s(t6.a_2.a())
    }

    private fun requestPay(params: AutoPayment): b_2 {
        analyticsManager.sendEvent(2131952048)

        // Only the STS number and the fine amount go into the map; the id is passed separately as
        // the id argument, and both key strings are sent exactly as written.
        return api.pay(
            id = params.id,
            parameters = mapOf(
                "stsNumber" to params.sts.number,
                "conditions[FINE_AMOUNT]" to params.conditions.fineAmount.value,
            )
        )
    }

    private companion object
}
