package policy.repository

import api.ApiService
import r6.b_2
import ru.syredex.android.policy.status.entity.PolicyStatusItem

/** The insurance policy statuses of the user's cars, as the server last reported them. */
class PolicyRepository(private val api: ApiService) {
    var policyStatuses: List<PolicyStatusItem> = emptyList()
        private set

    fun loadPolicyStatuses(): b_2 =
        b_2(api.getOsagoStatuses().doOnSuccess { policyStatuses = it.items }.ignoreElement())
}
