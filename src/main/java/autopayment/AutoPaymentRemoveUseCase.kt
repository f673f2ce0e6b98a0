/*
 * Removes an auto payment by id. requestRemove logs its analytics event before calling the API,
 * and execute chains z and s on the returned b_2.
 */
package autopayment

import analytics.AnalyticsManager
import api.AutoPaymentApi
import app.usecase.BaseUseCase
import r6.b_2

class AutoPaymentRemoveUseCase(
    private val api: AutoPaymentApi,
    private val analyticsManager: AnalyticsManager,
) : BaseUseCase<Long>() {

    override fun execute(id: Long): b_2 {
        return requestRemove(id)
            .z(Q6.a_2.c())
            .s(t6.a_2.a())
    }

    private fun requestRemove(id: Long): b_2 {
        analyticsManager.sendEvent(2131952049)
        return api.remove(id)
    }
}
