/*
 * Loads one auto payment by id. execute delegates to fetchById, which logs an analytics event
 * before the API request, and then chains z and s on the returned b_2.
 */
package autopayment

import analytics.AnalyticsManager
import api.AutoPaymentApi
import app.usecase.BaseUseCase
import r6.b_2

class AutoPaymentByIdUseCase(
    private val api: AutoPaymentApi,
    private val analyticsManager: AnalyticsManager,
) : BaseUseCase<Long>() {

    public override fun execute(id: Long): b_2 {
        return fetchById(id)
            .z(Q6.a_2.c())
            .s(t6.a_2.a())
    }

    private fun fetchById(id: Long): b_2 {
        analyticsManager.sendEvent(2131952047)
        return api.getById(id)
    }
}
