/*
 * Checks TaxesListModel and MoveTaxToPaidUseCase against the ApiFixture backend, whose taxes
 * depend on the documents added to it. addDocument appends a document map with the next id from
 * the backend's counter, so each test chooses which documents exist.
 */
package taxeslist

import api.ApiException
import api.ApiFixture
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import result.ApiResult
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.entities.TaxDocument
import ru.syredex.android.taxes.details.movetopaid.MoveTaxToPaidUseCase
import ru.syredex.android.taxes.pager.TaxesPagerPresenter

@RunWith(RobolectricTestRunner::class)
class TaxesUseCasesTest {
    private val fixture = ApiFixture()
    private val model = TaxesListModel(fixture.apiService)

    @After
    fun tearDown() = fixture.close()

    private fun addDocument(type: String, number: String) {
        fixture.backend.documents += mapOf("id" to fixture.backend.ids.getAndIncrement(), "type" to type, "number" to number)
    }

    @Test
    fun `the taxes of all documents or of one, and the single tax account of an INN`() = runBlocking {
        addDocument("inn", "500100732259")
        addDocument("passport", "4509123456")

        // With an INN and a passport added, AllDocuments returns 9001 to 9003 and then the
        // passport's 9101, in that order.
        val all = model.getTaxes(TaxesPagerPresenter.AllDocuments)
        assertEquals(listOf(9001L, 9002L, 9003L, 9101L), all.map { it.id })
        assertEquals(Tax.Status.PAID_PARTIALLY, all.last().status)

        val byPassport = model.getTaxes(TaxDocument(Tax.Document.Type.PASSPORT, "4509123456"))
        assertEquals(listOf(9101L), byPassport.map { it.id })

        // With null, one united account comes back with its amount and previousAmount; for the
        // passport the list is empty.
        val united = model.getUnitedTaxes(null).single()
        assertEquals(155550L to 40000L, united.tax.amount to united.previousAmount)
        assertEquals(emptyList<Long>(), model.getUnitedTaxes(TaxDocument(Tax.Document.Type.PASSPORT, "4509123456")).map { it.id })
    }

    @Test
    fun `a tax moved to paid counts as paid, and a paid one can't be moved again`() = runBlocking {
        addDocument("inn", "500100732259")
        val moveToPaid = MoveTaxToPaidUseCase(fixture.apiService)

        assertEquals(ApiResult.Success(Unit), moveToPaid.execute(9001))
        // getTaxes(null) lists the taxes, so the moved one is found by id and now reads PAID and
        // marked paid.
        val tax = model.getTaxes(null).first { it.id == 9001L }
        assertEquals(Tax.Status.PAID to true, tax.status to tax.isMarkedPaid)

        // A second move of the same tax is returned as Failure, not thrown, carrying an
        // ApiException with code 409.
        val again = moveToPaid.execute(9001) as ApiResult.Failure
        assertEquals(409, (again.error as ApiException).error.code)
    }
}
