package usecases

import api.ApiException
import api.ApiFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchOrganizationsUseCaseTest {
    private val fixture = ApiFixture()
    private val useCase = SearchOrganizationsUseCase(fixture.apiService)

    @After
    fun tearDown() = fixture.close()

    @Test
    fun `organizations are found by a part of the name or the start of the INN, and a query under 3 characters is refused`() {
        assertEquals(listOf(9001L, 9002L), useCase.search(" north ").blockingGet().map { it.id })
        assertEquals(listOf("River Logistics LLC"), useCase.search("500987").blockingGet().map { it.name })

        val error = useCase.search("no").map { emptyList<Any>() }.onErrorReturn { listOf(it) }.blockingGet().single()
        assertEquals(400, (error as ApiException).error.code)
    }
}
