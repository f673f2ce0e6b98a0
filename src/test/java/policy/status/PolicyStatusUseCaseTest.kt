/*
 * Loads the registry's policies into the repository through the use case, then checks that a car
 * gets the status whose key is its plate and region joined, and that a car without a plate gets
 * none.
 */
package policy.status

import api.ApiFixture
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import policy.repository.PolicyRepository
import ru.syredex.android.profile.entities.Transport

@RunWith(RobolectricTestRunner::class)
class PolicyStatusUseCaseTest {

    @Test
    fun `the registry's policies are matched to the user's cars by plate`() = ApiFixture().use { fixture ->
        fixture.backend.addCar("A123BC", "77")
        fixture.backend.addCar("B001OP", "99")
        val repository = PolicyRepository(fixture.apiService)

        PolicyStatusUseCase(repository).source.blockingAwait()

        val cars = listOf(Transport("A123BC", "77"), Transport("B001OP", "99"), Transport(null, "77"))
            .withPolicyStatuses(repository.policyStatuses)
        // "A123BC" and "77" join into "A123BC77"; the second and third cars expect null.
        assertEquals(listOf("A123BC77", null, null), cars.map { it.policyStatus?.item?.transportKey })
    }
}
