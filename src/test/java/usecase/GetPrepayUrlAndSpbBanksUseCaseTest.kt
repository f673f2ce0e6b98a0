/*
 * Runs GetPrepayUrlAndSpbBanksUseCase against the fixture's API service and covers both its
 * success path and its failure path.
 */
package usecase

import api.ApiException
import api.ApiFixture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.syredex.android.common.entities.DebtType

@RunWith(RobolectricTestRunner::class)
class GetPrepayUrlAndSpbBanksUseCaseTest {

    /**
     * Only the fine ids vary between calls; the 500L is the partial amount that appears as
     * partialAmount=500 in the expected URL.
     */
    private fun params(ids: List<Long>) = GetPrepayUrlAndSpbBanksUseCase.Params(ids, emptyList(), emptyList(), DebtType.FINE, 500L, false, null)

    @Test
    fun `the prepay page of the chosen fines comes with the sbp banks, and an unknown fine fails with the server's message`() = ApiFixture().use { fixture ->
        val useCase = GetPrepayUrlAndSpbBanksUseCase(fixture.apiService)

        val info = useCase.execute(params(listOf(5001L))).blockingGet()
        // The URL is passed as the assertion message, so a failed suffix check shows the URL that
        // actually came back.
        assertTrue(info.url, info.url.endsWith("payment/prepay-page?type=fine&ids=5001&partialAmount=500"))
        assertTrue(info.banks.isNotEmpty())

        // The failure may arrive as the ApiException itself or as another exception's cause, so
        // both forms are unwrapped before the message is compared.
        val error = runCatching { useCase.execute(params(listOf(999L))).blockingGet() }
            .exceptionOrNull()?.let { it as? ApiException ?: it.cause }
        assertEquals("No fine 999", (error as ApiException).error.message)
    }
}
