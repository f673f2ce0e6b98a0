package policy.status

import policy.model.PolicyStatusModel
import ru.syredex.android.profile.entities.Transport

/**
 * Holds one transport and its matched policy status, or null if none matched.
 */
data class TransportWithPolicyStatus(
    val transport: Transport,
    val policyStatus: PolicyStatusModel?,
)
