/*
 * Checks how a Tax becomes a TaxVO list row and how formatAmount shows amounts. A single helper
 * builds one fixed tax with a chosen status and paid sum, and each assertion reads a row field or
 * a formatted string.
 */
package ru.syredex.android.taxes.list

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.taxes.list.adapter.items.TaxVO

class TaxesListItemsTest {

    private fun tax(status: Tax.Status, paid: Long = 0) = Tax(
        id = 7, title = "Property tax", description = "2025", amount = 154350, status = status,
        date = "2026-12-01", document = Tax.Document(Tax.Document.Type.INN, "500100732259"), paidAmount = paid,
    )

    @Test
    fun `a tax row shows what is left to pay and is selectable only while it is a debt`() {
        val partly = TaxVO.from(tax(Tax.Status.PAID_PARTIALLY, paid = 50000), true)
        // 154350 owed minus 50000 paid leaves 104350, so the row shows the remainder, not the full
        // sum.
        assertEquals(104350L, partly.amount)
        assertTrue(partly.isChecked)
        assertFalse(TaxVO.from(tax(Tax.Status.PAID), true).isChecked)
        assertTrue(TaxVO.from(tax(Tax.Status.NOT_PAID), true).toSearchResult().isSearchResult)
    }

    @Test
    fun `amounts in kopecks read as grouped rubles, debts negated`() {
        assertEquals("1 543", formatAmount(154300))
        // With true, the kopecks show after a comma and a ruble sign is added; without it, 154300
        // shows no fractional part.
        assertEquals("-1 543,50 \u20BD", formatAmount(-154350, true))
    }
}
