/*
 * Checks debtAmount() of a TaxUnited that wraps a single Tax, across its statuses and paid
 * amounts.
 */
package taxutils

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.entities.TaxUnited

class TaxExtensionsTest {

    /**
     * Builds a one-tax account in which only the status, amount and paid amount vary between
     * cases.
     */
    private fun united(status: Tax.Status, amount: Long, paid: Long) = TaxUnited(
        1, "Single tax account",
        Tax(1, "Tax", "", amount, status, "", Tax.Document(Tax.Document.Type.INN, "500100732259"), paidAmount = paid),
    )

    @Test
    fun `a single account owes what it comes to less what was paid, and nothing once paid or overpaid`() {
        // Cases: 155550 unpaid owes 155550, 150000 with 50000 paid owes 100000, PAID owes 0 with
        // nothing recorded as paid, and 1000 with 2000 paid owes 0 rather than -1000.
        assertEquals(
            listOf(155550L, 100000L, 0L, 0L),
            listOf(
                united(Tax.Status.NOT_PAID, 155550, 0), united(Tax.Status.PAID_PARTIALLY, 150000, 50000),
                united(Tax.Status.PAID, 155550, 0), united(Tax.Status.NOT_PAID, 1000, 2000),
            ).map { it.debtAmount() },
        )
    }
}
