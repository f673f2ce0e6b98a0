/*
 * Checks SearchStsByGrzUseCase against the ApiFixture backend. A plate the registry holds returns
 * Success with a date in epoch milliseconds and a number. An unknown plate returns Failure
 * carrying an ApiException with code 404.
 */
package stssearch

import api.ApiException
import api.ApiFixture
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import result.ApiResult
import ru.syredex.android.common.network.response.SearchStsByGrzResponse

@RunWith(RobolectricTestRunner::class)
class SearchStsByGrzUseCaseTest {
    private val fixture = ApiFixture()
    /**
     * Built together with the fixture field, so each test instance's use case talks to its own
     * fixture.
     */
    private val useCase = SearchStsByGrzUseCase(fixture.apiService)

    @After
    fun tearDown() = fixture.close()

    @Test
    fun `the registry's STS of a plate, with its owner's date, and a plate it doesn't hold is not found`() = runBlocking {
        val found = useCase.execute(SearchStsByGrzUseCase.SearchStsRequest("A123BC 77"))
        assertEquals(ApiResult.Success(SearchStsByGrzResponse(1552608000000, "7701123456")), found)

        val missing = useCase.execute(SearchStsByGrzUseCase.SearchStsRequest("B001OP 99")) as ApiResult.Failure
        assertEquals(404, (missing.error as ApiException).error.code)
    }
}
