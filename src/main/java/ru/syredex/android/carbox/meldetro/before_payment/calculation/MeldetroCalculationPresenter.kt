/*
 * Keeps the calculator's state as a typed digit string plus a flag saying whether it means litres.
 * After every change, render recomputes both fields from the price, fills them, colours the
 * message and enables or disables submit. Amounts from litres are rounded half up to the kopeck,
 * and litres from money are cut down to two decimals. Only an amount inside the bounds yields
 * PaymentArgs, which refuelling hands to the payment screen.
 */
package ru.syredex.android.carbox.meldetro.before_payment.calculation

import java.math.BigDecimal
import java.math.RoundingMode
import ru.syredex.android.R
import ru.syredex.android.carbox.meldetro.after_payment.PaymentScreenArgs
import ru.syredex.android.carbox.meldetro.before_payment.CalculationScreenArgs
import ru.syredex.android.carbox.meldetro.payment.check.PaymentArgs
import ru.syredex.android.common.mvp.BasePresenter
import strings.StringProvider
import views.BenzuberCalculationView

/**
 * The fuel calculation. The keypad types whole roubles or whole litres, whichever field is active; the other one is
 * worked out from the price (litres rounded down, roubles to the kopeck). An order is from [MIN_AMOUNT] to
 * [MAX_AMOUNT] roubles; "full" types the most that may be ordered.
 */
class MeldetroCalculationPresenter(
    private val stringProvider: StringProvider,
) : BasePresenter<BenzuberCalculationView>() {

    /**
     * Digit keys carry their character; FULL and BACKSPACE carry none and are handled before any
     * digit is appended.
     */
    enum class KeyboardButton(val digit: Char?) {
        ONE('1'), TWO('2'), THREE('3'), FOUR('4'), FIVE('5'), SIX('6'), SEVEN('7'), EIGHT('8'), NINE('9'), ZERO('0'),
        FULL(null), BACKSPACE(null),
    }

    /** The four ready amounts, in roubles. */
    enum class Preset(val amount: Int) {
        FIRST(500), SECOND(1000), THIRD(2000), FOURTH(3000),
    }

    private var args = CalculationScreenArgs()

    /** True while the keypad types litres. */
    private var byLiters = false

    /** The digits typed into the active field. */
    private var input = ""

    fun setArgs(args: CalculationScreenArgs) {
        this.args = args
    }

    override fun onFirstViewAttach() {
        // With no fuel chosen there is no price to work with, so the user is sent to choose a fuel
        // first.
        if (args.fuelId.isEmpty()) {
            viewState.startChooseFuelTypeScreen()
            return
        }
        viewState.setTitle(args.stationName)
        viewState.setFuelInfo(args.fuelName, text(R.string.meldetro_calculation_price, money(BigDecimal.valueOf(args.price))))
        val labels = Preset.values().map { text(R.string.meldetro_calculation_preset, it.amount) }
        // The view takes exactly four labels, one per preset in declaration order.
        viewState.setPresetLabels(labels[0], labels[1], labels[2], labels[3])
        viewState.focusMoneyInput()
        render()
    }

    fun onKeyboardButtonClick(button: KeyboardButton) {
        input = when {
            button == KeyboardButton.BACKSPACE -> input.dropLast(1)
            // FULL replaces the input with 10000 roubles, or in litres with the whole litres 10000
            // buys, e.g. 181 at a price of 55.00.
            button == KeyboardButton.FULL -> if (byLiters) maxLiters().toString() else MAX_AMOUNT.toString()
            // A leading zero is dropped, so the input never starts with 0.
            input.isEmpty() && button == KeyboardButton.ZERO -> input
            // Input is capped at five digits. Values above 10000 can still be typed and are
            // flagged by render.
            input.length >= MAX_DIGITS -> input
            else -> input + button.digit
        }
        render()
    }

    fun onPresetClick(preset: Preset) {
        if (byLiters) {
            byLiters = false
            viewState.focusMoneyInput()
        }
        input = preset.amount.toString()
        render()
    }

    /** Switches the keypad between roubles and litres, carrying over the whole part of what the other field shows. */
    fun onCalculateClick() {
        val calculation = calculation()
        byLiters = !byLiters
        // Carries over the other field's whole part. For example, 1000 roubles at 55.00 is 18.18
        // litres, so litres mode starts at 18. A zero result starts empty.
        input = if (calculation == null) "" else (if (byLiters) calculation.liters else calculation.amount).setScale(0, RoundingMode.DOWN)
            .takeIf { it.signum() > 0 }?.toPlainString().orEmpty()
        if (byLiters) viewState.focusLitersInput() else viewState.focusMoneyInput()
        render()
    }

    fun onResetClick() {
        input = ""
        render()
    }

    fun onCancelClick() {
        viewState.popBackStack()
    }

    fun onDoneClick() = onRefuelClick()

    fun onRefuelClick() {
        val args = paymentArgs() ?: return
        viewState.showPaymentScreen(args)
    }

    /** The payment screens hand back the payment: the calculation shows what it was for. */
    fun onPaymentResult(paymentArgs: PaymentArgs) {
        // A payment of zero or less leaves the fields as they are.
        if (paymentArgs.amount <= 0.0) return
        byLiters = paymentArgs.byLiters
        input = BigDecimal.valueOf(if (byLiters) paymentArgs.liters else paymentArgs.amount).setScale(0, RoundingMode.DOWN).toPlainString()
        if (byLiters) viewState.focusLitersInput() else viewState.focusMoneyInput()
        render()
    }

    fun onPaymentError() {
        viewState.showPaymentError(PaymentScreenArgs(paymentArgs() ?: PaymentArgs(), stringProvider.getString(R.string.meldetro_payment_error)))
    }

    /** The order that the fields show, or null when it is out of bounds. */
    fun paymentArgs(): PaymentArgs? {
        // Bounds are inclusive: 100 and 10000 roubles both pass. Litres mode checks the derived
        // amount, e.g. 2 litres at 55.00 is 110.00 and passes.
        val calculation = calculation()?.takeIf { it.amount >= MIN_AMOUNT.toBigDecimal() && it.amount <= MAX_AMOUNT.toBigDecimal() }
            ?: return null
        return PaymentArgs(
            stationId = args.stationId, stationName = args.stationName, columnId = args.columnId, fuelId = args.fuelId,
            fuelName = args.fuelName, price = args.price, amount = calculation.amount.toDouble(),
            liters = calculation.liters.toDouble(), byLiters = byLiters,
        )
    }

    private class Calculation(val amount: BigDecimal, val liters: BigDecimal)

    private fun calculation(): Calculation? {
        val typed = input.toBigDecimalOrNull() ?: return null
        /**
         * A zero or negative price gives no calculation, so render shows the minimum hint and
         * submit stays off.
         */
        val price = BigDecimal.valueOf(args.price).takeIf { it.signum() > 0 } ?: return null
        return if (byLiters) {
            // Litres mode: 20 litres at 54.99 give 1099.80 roubles, rounded half up to the kopeck.
            Calculation(typed.multiply(price).setScale(2, RoundingMode.HALF_UP), typed.setScale(2))
        } else {
            // Roubles mode: 1000 at 54.99 gives 18.18 litres, always cut down, never rounded up.
            Calculation(typed.setScale(2), typed.divide(price, 2, RoundingMode.DOWN))
        }
    }

    private fun maxLiters(): Int =
        if (args.price > 0) BigDecimal(MAX_AMOUNT).divide(BigDecimal.valueOf(args.price), 0, RoundingMode.DOWN).toInt() else 0

    private fun render() {
        val calculation = calculation()
        viewState.setMoneyText(calculation?.let { if (byLiters) money(it.amount) else input }.orEmpty())
        viewState.setLitersText(calculation?.let { if (byLiters) input else it.liters.toPlainString() }.orEmpty())
        val (message, valid) = when {
            // Null means there is nothing to judge yet, so the minimum hint shows in the neutral
            // colour and submit stays off.
            calculation == null -> text(R.string.meldetro_calculation_min, MIN_AMOUNT) to null
            calculation.amount < MIN_AMOUNT.toBigDecimal() -> text(R.string.meldetro_calculation_min, MIN_AMOUNT) to false
            calculation.amount > MAX_AMOUNT.toBigDecimal() -> text(R.string.meldetro_calculation_max, MAX_AMOUNT) to false
            else -> "" to true
        }
        viewState.setUnitsColor(if (valid == false) R.color.meldetro_error else R.color.meldetro_text_secondary)
        viewState.setMessage(message, if (valid == false) R.color.meldetro_error else R.color.meldetro_text_secondary)
        viewState.setMessageVisible(valid != true)
        viewState.setSubmitEnabled(valid == true)
    }

    /**
     * The string resource is a format pattern that takes one argument.
     */
    private fun text(id: Int, arg: Any): String = String.format(stringProvider.getString(id), arg)

    private fun money(value: BigDecimal) = value.setScale(2, RoundingMode.HALF_UP).toPlainString()

    private companion object {
        const val MIN_AMOUNT = 100
        const val MAX_AMOUNT = 10000
        const val MAX_DIGITS = 5
    }
}
