/*
 * Adds two cars to the backend's single profile, one with an STS and one without, and checks that
 * the use case counts the cars still missing an STS.
 */
package remind

import api.ApiFixture
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import result.ApiResult

@RunWith(RobolectricTestRunner::class)
class RemindAddStsUseCaseTest {

    @Test
    fun `the reminder is turned on only for the cars without an STS`() = ApiFixture().use { fixture ->
        val api = fixture.apiService
        // single() fails the test unless the backend has exactly one profile.
        val profileId = runBlocking { (api.getProfileList() as ApiResult.Success).data.profiles.single().id }
        api.addTransport(profileId, "A123BC", "77", stsNumber = "7700123456").blockingGet()
        val withoutSts = api.addTransport(profileId, "K456MH", "50").blockingGet().transport
        val useCase = RemindAddStsUseCase(api)

        // Of the two cars, only the second lacks an STS.
        assertEquals(1, runBlocking { useCase.execute() })

        api.addSts(withoutSts.id, mapOf("number" to "5000654321")).blockingGet()
        // Once that STS is added, no car lacks one.
        assertEquals(0, runBlocking { useCase.execute() })
    }
}
