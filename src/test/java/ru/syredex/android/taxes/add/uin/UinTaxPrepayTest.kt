/*
 * Follows a tax found by its payment index through the API fixture. The lookup's id loads the
 * tax's details, and the same id feeds the prepay calculation. The details must name the UIN as
 * the document and show the tax as not paid.
 */
package ru.syredex.android.taxes.add.uin

import api.ApiFixture
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import result.ApiResult
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.prepay.usecase.GetPaymentInfoUseCase

@RunWith(RobolectricTestRunner::class)
class UinTaxPrepayTest {
    private val fixture = ApiFixture()
    private val api = fixture.apiService

    @After
    fun tearDown() = fixture.close()

    @Test
    fun `a tax found by its payment index has its details and the prepay calculation`() {
        // The cast to Success fails the test on any other result.
        val found = (runBlocking { api.getUinTaxInfo("0355431010126010100012345") } as ApiResult.Success).data

        // The details call takes the id as a string.
        val tax = api.getTaxInfoRx(found.id.toString()).blockingGet().tax
        assertEquals(Tax.Document(Tax.Document.Type.UIN, found.uin) to Tax.Status.NOT_PAID, tax.document to tax.status)

        val info = GetPaymentInfoUseCase(api)
            .execute(GetPaymentInfoUseCase.Params(listOf(found.id), DebtType.TAX, null, null, false)).blockingGet()
        // One amount of 42000 plus a commission of 2000 gives the total of 44000.
        assertEquals(listOf(42000L), info.amounts.map { it.amount })
        assertEquals(2000L to 44000L, info.commission to info.totalAmount)
        assertEquals(listOf("Tax office 50"), info.payees.map { it.receiver })
    }
}
