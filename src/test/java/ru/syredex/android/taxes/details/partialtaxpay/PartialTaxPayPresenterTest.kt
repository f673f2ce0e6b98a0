/*
 * Tests the partial payment presenter with a view that records what it is told as strings. Amounts
 * are set in hundredths: a total of 1 000 000 and a minimum of 300 000 show as 10 000 and 3 000.
 * Attaching the view sends the remaining amount, the preset buttons and the minimum text.
 * validateAmount and formatAmountInput then report either an error or the accepted amount.
 */
package ru.syredex.android.taxes.details.partialtaxpay

import analytics.analyticsManager
import api.ApiFixture
import coroutines.AppCoroutineDispatcherProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import partialpay.PartialTaxPayView

@RunWith(RobolectricTestRunner::class)
class PartialTaxPayPresenterTest {
    private val fixture = ApiFixture()

    @After
    fun tearDown() = fixture.close()

    private class RecordingView : PartialTaxPayView {
        val calls = mutableListOf<String>()
        override fun setRemainingAmount(amount: String) { calls += "remaining $amount" }
        override fun setQuickAmountButtons(lowerOption: String?, upperOption: String?, fullOption: String) {
            calls += "presets $lowerOption | $upperOption | $fullOption"
        }
        override fun setMinimumAmountText(text: String) { calls += text }
        override fun setAmountText(text: String) { calls += "amount $text" }
        override fun setPaymentAmount(amount: Long) { calls += "pay $amount" }
        override fun showErrorMessage(message: String) { calls += "error $message" }
    }

    /** A tax of 10 000 rubles with a minimum payment of 3 000, on a view that records what it is told. */
    private fun attached(): Pair<PartialTaxPayPresenter, RecordingView> {
        val presenter = PartialTaxPayPresenter(AppCoroutineDispatcherProvider(), RuntimeEnvironment.getApplication(), fixture.analyticsManager())
        // The totals are set before the view is attached, since attaching sends figures drawn from
        // them.
        presenter.setTotalAmount(1_000_000)
        presenter.setMinimumAmount(300_000)
        val view = RecordingView()
        presenter.attachView(view)
        return presenter to view
    }

    @Test
    fun `the presets are a tenth raised to the minimum, a quarter and all, rounded up to 500 rubles`() {
        val (_, view) = attached()
        // A tenth of 10 000 is 1 000, raised to the minimum of 3 000. A quarter is 2 500, already
        // a multiple of 500. The full amount is 10 000.
        assertEquals(
            listOf("remaining 10 000", "presets 3 000 | 2 500 | 10 000", "Minimum payment: 3 000"),
            view.calls,
        )
    }

    @Test
    fun `an amount is accepted only at the minimum or above and leaving none or the minimum, and capped at the total`() {
        val (presenter, view) = attached()
        // The calls made on attach are cleared, so only the calls below are compared.
        view.calls.clear()

        // 2 000 is below the minimum. 8 000 would leave 2 000, less than the minimum. 4 000.50
        // leaves 5 999.50, above the minimum, and is passed on as 400050 hundredths.
        presenter.validateAmount("2000")
        presenter.validateAmount("8 000")
        presenter.validateAmount("4000.50")
        // 20 000 is above the total, so the input becomes 10000 and nothing remains.
        presenter.formatAmountInput("20000")

        assertEquals(
            listOf(
                "error The payment can't be less than 3 000",
                "error 2 000 would remain, less than the minimum payment",
                "pay 400050",
                "amount 10000", "remaining 0",
            ),
            view.calls,
        )
    }
}
