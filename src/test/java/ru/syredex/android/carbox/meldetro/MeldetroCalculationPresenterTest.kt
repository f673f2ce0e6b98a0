/*
 * Drives the fuel calculation presenter through its keyboard, presets and buttons against a fake
 * view that keeps the last text, flag and message it was given. Checks the conversion between
 * roubles and litres, the order's limits and the payment arguments the presenter hands on.
 */
package ru.syredex.android.carbox.meldetro

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.syredex.android.carbox.meldetro.after_payment.PaymentScreenArgs
import ru.syredex.android.carbox.meldetro.before_payment.CalculationScreenArgs
import ru.syredex.android.carbox.meldetro.before_payment.calculation.MeldetroCalculationPresenter
import ru.syredex.android.carbox.meldetro.before_payment.calculation.MeldetroCalculationPresenter.KeyboardButton
import ru.syredex.android.carbox.meldetro.before_payment.calculation.MeldetroCalculationPresenter.Preset
import ru.syredex.android.carbox.meldetro.payment.check.PaymentArgs
import strings.ResourcesStringProvider
import views.BenzuberCalculationView
import views.BenzuberCalculationViewState

@RunWith(RobolectricTestRunner::class)
class MeldetroCalculationPresenterTest {

    /**
     * These fields hold the last value the presenter pushed to the view.
     */
    private var money = ""
    private var liters = ""
    private var submitEnabled = false
    private var message = ""
    private val opened = mutableListOf<PaymentArgs>()

    private val view = object : BenzuberCalculationView {
        override fun setTitle(title: String) {}
        override fun setFuelInfo(fuelName: String, price: String) {}
        override fun setPresetLabels(first: String, second: String, third: String, fourth: String) {}
        override fun setMoneyText(text: String) { money = text }
        override fun setLitersText(text: String) { liters = text }
        override fun setUnitsColor(colorRes: Int) {}
        override fun setMessage(message: String, colorRes: Int) { this@MeldetroCalculationPresenterTest.message = message }
        // Hiding the message clears it, so "" means no message is shown.
        override fun setMessageVisible(visible: Boolean) { if (!visible) message = "" }
        override fun setSubmitEnabled(enabled: Boolean) { submitEnabled = enabled }
        override fun focusMoneyInput() {}
        override fun focusLitersInput() {}
        // Records each payment screen the presenter opens, in order.
        override fun showPaymentScreen(args: PaymentArgs) { opened += args }
        override fun showPaymentError(args: PaymentScreenArgs) {}
        override fun startChooseFuelTypeScreen() {}
        override fun popBackStack() {}
    }

    /**
     * The args and view state are set before attachView, so the view is attached to a presenter
     * that already knows the station, the column and the fuel at 57.90 ₽ a litre.
     */
    private val presenter = MeldetroCalculationPresenter(ResourcesStringProvider(RuntimeEnvironment.getApplication())).apply {
        setArgs(CalculationScreenArgs(101, "North Road 1", 1, "ai95", "AI-95", 57.90))
        setViewState(BenzuberCalculationViewState())
        attachView(view)
    }

    private fun type(vararg buttons: KeyboardButton) = buttons.forEach { presenter.onKeyboardButtonClick(it) }

    @Test
    fun `roubles give the litres rounded down, and litres give the roubles to the kopeck`() {
        type(KeyboardButton.ONE, KeyboardButton.ZERO, KeyboardButton.ZERO, KeyboardButton.ZERO)
        // 1000 / 57.90 = 17.271..., shown with two decimals as 17.27.
        assertEquals("1000" to "17.27", money to liters)

        presenter.onCalculateClick()
        // Calculating rounds 17.27 litres down to a whole 17, and the money is recomputed from
        // that: 17 × 57.90 = 984.30.
        assertEquals("17", liters)
        assertEquals("984.30", money)

        presenter.onRefuelClick()
        // After calculating, the order is by litres, so byLiters is true, with 984.30 ₽ and 17.0
        // l.
        assertEquals(PaymentArgs(101, "North Road 1", 1, "ai95", "AI-95", 57.90, 984.30, 17.0, byLiters = true), opened.single())
    }

    @Test
    fun `an order below the minimum or above the maximum can't be sent, nor an empty one`() {
        // Nothing has been typed yet, so submit starts disabled.
        assertEquals(false, submitEnabled)
        type(KeyboardButton.NINE, KeyboardButton.NINE)
        // 99 ₽ is under the 100 ₽ minimum.
        assertEquals("From 100 ₽" to false, message to submitEnabled)
        // paymentArgs gives null while the amount is out of range.
        assertNull(presenter.paymentArgs())

        presenter.onPresetClick(Preset.SECOND)
        // The second preset puts 1000 into the money field and makes the order valid.
        assertEquals("1000" to true, money to submitEnabled)

        type(KeyboardButton.FIVE)
        // Typing 5 after 1000 makes 10005, which is over the 10000 ₽ maximum.
        assertEquals("Up to 10000 ₽" to false, message to submitEnabled)

        // Backspace takes the amount back to 1000, then FULL sets the maximum of 10000, which is
        // allowed.
        type(KeyboardButton.BACKSPACE, KeyboardButton.FULL)
        assertEquals("10000" to true, money to submitEnabled)
    }
}
