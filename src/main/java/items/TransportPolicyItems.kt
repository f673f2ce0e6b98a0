package items

import ru.syredex.android.insurance.InsurancePolicyResponse.Policy

/** The car screen's row that offers to add an OSAGO policy for the car [vehiclePlate]. */
data class AddPolicyItem(val vehiclePlate: String)

/** A policy that the user added and that is still in force. */
data class OsagoPolicyItem(val policy: Policy)

/** A policy whose end date has passed. */
data class PolicyExpiredItem(val policy: Policy)

/** A policy application not yet sent. */
data class PolicyDraftItem(val policy: Policy)

/** A policy issued for the car. */
data class PolicyIssuedItem(val policy: Policy)

/** A policy application that the insurer still checks. */
data class PolicyPendingItem(val policy: Policy)

/** A policy that waits for its payment: [action] is the payment's link, [clickEvent] the click's analytics event. */
data class PolicyPaymentItem(val policy: Policy, val action: String, val clickEvent: String)

/** A banner about a policy, with its action's link and the click's analytics event. */
data class PolicyBannerItem(val policy: Policy, val action: String, val clickEvent: String)

/** Several policies of the car in one row, with an action's link and its analytics event. */
data class PolicyListItem(val policies: List<Policy>, val action: String, val clickEvent: String)
