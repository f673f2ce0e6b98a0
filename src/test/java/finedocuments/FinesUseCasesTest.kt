/*
 * Checks the fines use cases against the fixture backend. The documents use case pairs each user
 * document with its count of unpaid fines, and the report sums fines and amounts. Without the
 * server, they fall back to null and an empty report. The not-my-fine call posts a report, and
 * toFine applies discounts and payments. Amounts are in hundredths, so 3000.00 is 300_000.
 */
package finedocuments

import api.ApiFixture
import kotlinx.coroutines.runBlocking
import nofine.HasNotMyFineUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import result.ApiResult
import ru.syredex.android.common.network.response.FineListResponse

@RunWith(RobolectricTestRunner::class)
class FinesUseCasesTest {

    private val fixture = ApiFixture()
    private val api = fixture.apiService

    @After
    fun tearDown() = fixture.close()

    /**
     * The licence gets a fixed id of 900 here rather than one from the backend's counter.
     */
    private fun addDocuments() = synchronized(fixture.backend) {
        fixture.backend.addCar("A123BC", "77")
        fixture.backend.documents += mapOf("type" to "driverLicense", "id" to 900L, "number" to "7712345678")
    }

    @Test
    fun `the user's documents come with their unpaid fines, and sum up for the report`() {
        addDocuments()

        val documents = runBlocking { FineDocumentsUseCase(api)() }!!
        assertEquals(listOf("A123BC" to 1), documents.transports.map { it.number to it.finesCount })
        assertEquals(listOf("7712345678" to 1), documents.driverLicenses.map { it.number to it.finesCount })

        val info = runBlocking { GetFineAndDocumentInfoUseCase(api)() }
        // The parking fine owes 3000.00 of 3000.00 less 1000.00 paid, the seat belt one 1000.00.
        assertEquals(GetFineAndDocumentInfoUseCase.FineAndDocumentInfo(2, 1, 1, 300_000L, 0), info)
    }

    @Test
    fun `without the server there are no documents and the report's counts are zero`() {
        fixture.close()

        // Without the server, the documents use case returns null rather than throwing, and the
        // report equals a default-built FineAndDocumentInfo.
        assertNull(runBlocking { FineDocumentsUseCase(api)() })
        assertEquals(GetFineAndDocumentInfoUseCase.FineAndDocumentInfo(), runBlocking { GetFineAndDocumentInfoUseCase(api)() })
    }

    @Test
    fun `the not-my-fine report reaches the server`() {
        assertTrue(runBlocking { HasNotMyFineUseCase(api)() } is ApiResult.Success)
        // The backend records the report, and its type must be "no-fine".
        assertEquals("no-fine", fixture.backend.incorrectDataReports.single()["type"])
    }

    @Test
    fun `a fine owes its discounted sum while the discount lasts, less what was paid, and nothing once paid`() {
        addDocuments()
        // One fixed moment is passed to every toFine call, so each discount check is judged
        // against the same time.
        val now = System.currentTimeMillis()
        fun fines() = (runBlocking { api.getFineList(0L, "all", "1") } as ApiResult.Success<FineListResponse>).data
            .fines.associate { it.id to it.toFine(now) }

        val before = fines()
        // associate keeps the server's order, so fine 5003 comes before 5002.
        assertEquals(listOf(5003L, 5002L), before.keys.toList())
        // Fine 5002 holds 200_000 as its amount and 100_000 as paid: 3000.00 less 1000.00 leaves
        // 2000.00 to pay.
        assertEquals(200_000L to 100_000L, before.getValue(5002L).let { it.amount to it.paidAmount })

        // Closing the order batch marks the fine paid on the backend, after which its amount maps
        // to 0.
        api.closeOrdersBatch(5002L).blockingAwait()
        assertEquals(0L, fines().getValue(5002L).amount)

        val discounted = (runBlocking { api.getFineInfoSuspend(5001L) } as ApiResult.Success).data.fine.toFine(now)
        // While its discount is active, fine 5001 owes 25_000, half of its 50_000 undiscounted
        // sum.
        assertEquals(Triple(25_000L, 50_000L, true), Triple(discounted.amount, discounted.amountWithoutDiscount, discounted.isDiscountActive))
        assertEquals(2, api.getPhotos(5001L).blockingGet().photos.size)
    }
}
