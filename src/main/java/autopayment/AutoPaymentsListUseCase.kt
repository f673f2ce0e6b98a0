/*
 * Loads the auto payment list. fetchList logs an analytics event, requests the list and maps the
 * response down to its items, and execute chains v and p on that s_2.
 */
package autopayment

import analytics.AnalyticsManager
import api.AutoPaymentApi
import app.usecase.BaseSingleUseCase
import r6.s_2
import ru.syredex.android.autopayment.entity.AutoPayment

class AutoPaymentsListUseCase(
    private val api: AutoPaymentApi,
    private val analyticsManager: AnalyticsManager,
) : BaseSingleUseCase<List<AutoPayment>>() {

    public override fun execute(): s_2<List<AutoPayment>> {
        return fetchList()
            .v(Q6.a_2.c())
            .p(t6.a_2.a())
    }

    private fun fetchList(): s_2<List<AutoPayment>> {
        analyticsManager.sendEvent(2131952050)
        return api.getList().o { it.items }
    }
}
