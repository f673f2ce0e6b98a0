package policy.status

import app.usecase.SingleUseCase
import app.util.observeOnMainCompletable
import policy.repository.PolicyRepository
import r6.b_2

/**
 * Exposes the repository's policy-status load, passed through observeOnMainCompletable, as the
 * use-case source. Each read of the getter builds a new load.
 */
class PolicyStatusUseCase(private val policyRepository: PolicyRepository) : SingleUseCase() {

    override val source: b_2
        get() = policyRepository.loadPolicyStatuses().observeOnMainCompletable()
}
