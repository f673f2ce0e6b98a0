/*
 * Checks that the SBP banks use case leaves out banks without a schema, returning the fixture's
 * remaining banks in order. use closes the fixture when the test ends.
 */
package payment

import api.ApiFixture
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GetSbpBanksUseCaseTest {

    @Test
    fun `banks without an sbp schema are left out`() = ApiFixture().use { fixture ->
        val banks = GetSbpBanksUseCase(fixture.apiService).execute().blockingGet()

        assertEquals(listOf("North Bank", "River Bank"), banks.map { it.name })
    }
}
