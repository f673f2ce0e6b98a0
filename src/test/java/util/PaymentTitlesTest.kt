/*
 * Checks that getPaymentTitle adds the amount and the fee, converts the sum to roubles and formats
 * it into the provided string.
 */
package util

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.syredex.android.payment.entities.PaymentData
import strings.StringProvider

class PaymentTitlesTest {

    /**
     * Every string id yields the same pattern, so the title depends only on the amounts.
     */
    private val strings = object : StringProvider {
        override fun getString(id: Int): String = "To pay: %1$.2f"
    }

    @Test
    fun `the title is the debts and the commission in roubles`() {
        val title = PaymentData(amount = 150_050L, feeAmount = 1_500L).getPaymentTitle(strings)

        // 150050 plus 1500 is 151550, and dividing by 100 gives 1515.50.
        assertEquals(String.format("To pay: %1$.2f", 1515.50), title)
    }
}
