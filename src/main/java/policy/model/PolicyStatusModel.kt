package policy.model

import ru.syredex.android.policy.status.entity.PolicyStatusItem

/** The insurance policy status shown for one transport. */
class PolicyStatusModel(val item: PolicyStatusItem)
