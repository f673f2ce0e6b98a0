package policy.status

import policy.model.PolicyStatusModel
import ru.syredex.android.policy.status.entity.PolicyStatusItem
import ru.syredex.android.profile.entities.Transport

/**
 * Pairs each transport with a policy status by matching a key made of number followed by region.
 * Transports with no key, or with no match, get a null status.
 */
fun Transport.transportKey(): String? {
    // For example, number "A123BC" and region "77" give "A123BC77". If either part is null or
    // blank, there is no key.
    return if (number.isNullOrBlank() || region.isNullOrBlank()) {
        null
    } else {
        "${number}${region}"
    }
}

fun Transport.withPolicyStatus(policyStatuses: List<PolicyStatusItem>): TransportWithPolicyStatus {
    val latestPolicyStatus = transportKey()?.let { key ->
        policyStatuses.firstOrNull { it.transportKey == key }
    }

    return TransportWithPolicyStatus(
        transport = this,
        policyStatus = latestPolicyStatus?.let { PolicyStatusModel(it) },
    )
}

fun List<Transport>.withPolicyStatuses(policyStatuses: List<PolicyStatusItem>): List<TransportWithPolicyStatus> {
    return map { it.withPolicyStatus(policyStatuses) }
}
