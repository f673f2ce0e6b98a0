/*
 * Tests TaxStatusItem.of, which turns a tax into the steps of its status track. Each step carries
 * the date it was reached, whether it is the tax's own status, and a label from the given
 * function. Tax.Status::name is passed, so each label is the status's enum name.
 */
package ru.syredex.android.taxes.details

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.syredex.android.common.entities.Tax

class TaxStatusItemTest {

    /**
     * Only the status and the status dates vary; the other values are fixed.
     */
    private fun tax(status: Tax.Status, dates: Map<String, String>) = Tax(
        id = 1, title = "Property tax", description = "", amount = 100_00, status = status, date = "2026-12-01",
        document = Tax.Document(Tax.Document.Type.INN, "500100732259"), statusDates = dates,
    )

    @Test
    fun stepsRunUpToTheTaxsStatusWithTheDaysReached() {
        // For a partly paid tax, the steps run on through PAID, which has no date yet and isn't
        // current.
        val partly = TaxStatusItem.of(tax(Tax.Status.PAID_PARTIALLY, mapOf("NOT_PAID" to "2026-10-01", "PAID_PARTIALLY" to "2026-11-02")), Tax.Status::name)
        assertEquals(
            listOf(
                TaxStatusItem(Tax.Status.NOT_PAID, "2026-10-01", false, "NOT_PAID"),
                TaxStatusItem(Tax.Status.PAID_PARTIALLY, "2026-11-02", true, "PAID_PARTIALLY"),
                TaxStatusItem(Tax.Status.PAID, null, false, "PAID"),
            ),
            partly,
        )

        // A closed tax has two steps, NOT_PAID and CLOSED; NOT_PAID is listed although no date is
        // given for it.
        val closed = TaxStatusItem.of(tax(Tax.Status.CLOSED, mapOf("CLOSED" to "2026-11-05")), Tax.Status::name)
        assertEquals(listOf(Tax.Status.NOT_PAID, Tax.Status.CLOSED), closed.map { it.status })
        assertEquals(TaxStatusItem(Tax.Status.CLOSED, "2026-11-05", true, "CLOSED"), closed.last())
    }
}
