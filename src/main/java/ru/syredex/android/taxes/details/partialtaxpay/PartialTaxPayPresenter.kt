/*
 * Presenter for a partial tax payment screen, with all amounts kept in cents. The caller must set
 * the total and minimum before the first view attach, because onFirstViewAttach reads them to
 * build three quick presets: about a tenth of the total, about a quarter, and the full sum. It
 * also maps each formatted preset label to an analytics type. formatAmountInput clamps typed text
 * to the total and updates the remaining sum as the user types. validateAmount applies the minimum
 * and remainder rules, then either emits the payment amount or shows an error, and reports both
 * outcomes to analytics.
 */
package ru.syredex.android.taxes.details.partialtaxpay

import android.content.Context
import analytics.AnalyticsManager
import partialpay.PartialTaxPayView
import util.formatAmount
import util.formatAmountRounded
import util.normalizeDecimal
import util.parseAmountToCents
import util.removeSpaces
import java.math.RoundingMode
import ru.syredex.android.R
import ru.syredex.android.common.mvp.moxy.coroutine.BaseCoroutinePresenter
import coroutines.CoroutineDispatcherProvider

class PartialTaxPayPresenter(
    coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val context: Context,
    private val analyticsManager: AnalyticsManager
) : BaseCoroutinePresenter<PartialTaxPayView>(coroutineDispatcherProvider) {

    /**
     * Both amounts stay zero until their setters run, and a zero minimum turns off the minimum and
     * remainder checks.
     */
    private var totalAmount: Long = 0
    private var minimumAmount: Long = 0

    /**
     * Keys are the exact formatted strings given to the buttons, so a lookup works only with
     * unchanged button text.
     */
    private var quickAmountLabels: Map<String, String> = emptyMap()

    fun setTotalAmount(amount: Long) {
        this.totalAmount = amount
    }

    fun setMinimumAmount(amount: Long) {
        this.minimumAmount = amount
    }

    override fun onFirstViewAttach() {
        viewState.setRemainingAmount(totalAmount.formatAmount(context))

        // Example: total 1,000,000 and minimum 100,000 give a lower preset of 100,000 and an upper
        // preset of 250,000; both leave at least the minimum unpaid.
        val lowerOptionAmount = findLowerOption(totalAmount, minimumAmount)
        val lowerOption = lowerOptionAmount?.let { it.formatAmount(context) }
        val upperOption = findUpperOption(totalAmount, lowerOptionAmount, minimumAmount)
            ?.let { it.formatAmount(context) }
        val fullOption = totalAmount.formatAmount(context)

        viewState.setQuickAmountButtons(lowerOption, upperOption, fullOption)
        // Equal labels overwrite each other. With total 50,000 and minimum 0, the lower preset is
        // 50,000, the upper is dropped as equal to it, and put(fullOption) replaces the lower
        // preset's label.
        quickAmountLabels = mutableMapOf<String, String>().apply {
            lowerOption?.let { put(it, context.getString(R.string.custom_amount)) }
            upperOption?.let { put(it, context.getString(R.string.amount_half)) }
            put(fullOption, context.getString(R.string.amount_all))
        }
        viewState.setMinimumAmountText(context.getString(R.string.partial_pay_minimum, minimumAmount.formatAmount(context)))
        trackTotalAmount()
    }

    fun onQuickAmountSelected(buttonAmount: String) {
        // Text not found in the map gives null, and the event is then sent without a payment type.
        val amountType = quickAmountLabels[buttonAmount]
        analyticsManager.sendEvent(R.string.analytics_event_taxes_details_partial_pay_quick_presets_clicked, mutableMapOf<String, String>().apply {
            if (amountType != null) {
                this[context.getString(R.string.analytics_argument_payment_type)] = amountType
            }
        })
        viewState.setAmountText(buttonAmount.removeSpaces())
    }

    fun formatAmountInput(currentAmount: String) {
        // A blank field or a lone dot is left untouched and the remaining sum is not recalculated.
        if (currentAmount.isBlank() || currentAmount == ".") return

        val currentValueCents = currentAmount.parseAmountToCents()

        var adjustedValueCents = currentValueCents

        // Check if exceeds total amount
        if (adjustedValueCents > totalAmount) {
            // Example: total 150,000 with "2000" typed gives 200,000 cents, so the field is
            // rewritten to the formatted total and the remaining sum becomes 0.
            adjustedValueCents = totalAmount
            val maxFormattedAmount = adjustedValueCents.formatAmountRounded(context).normalizeDecimal()
            viewState.setAmountText(maxFormattedAmount)
        } else {
            // Limit decimal places to 2 if user tries to enter more
            val truncated = currentAmount.truncateToTwoDecimals()
            // truncateToTwoDecimals returns null when there are at most two decimals, so the text
            // changes only when it has more.
            if (truncated != null) {
                viewState.setAmountText(truncated)
            }
        }

        // Calculate remaining amount based on valid input
        val remainingAmount = totalAmount - adjustedValueCents
        // The remaining sum uses the clamped value, so it is not below zero after clamping.
        viewState.setRemainingAmount(remainingAmount.formatAmount(context))
    }

    fun validateAmount(currentAmount: String) {
        if (currentAmount.isBlank()) {
            showError(R.string.partial_pay_error_amount_required, null)
            return
        }

        val valueInCents = currentAmount.parseAmountToCents()

        // With a minimum set, the payment itself must reach the minimum, and what is left must be
        // either zero or at least the minimum.
        if (minimumAmount > 0) {
            when {
                valueInCents < minimumAmount -> {
                    showError(R.string.partial_pay_error_min_amount, minimumAmount.formatAmount(context))
                }
                else -> {
                    val remaining = totalAmount - valueInCents
                    // Example: total 300,000 and minimum 100,000. Paying 250,000 leaves 50,000,
                    // which is an error, while paying 300,000 leaves 0 and is accepted.
                    if (remaining in 1 until minimumAmount) {
                        showError(R.string.partial_pay_error_remainder, remaining.formatAmount(context))
                    } else {
                        // Track payment amount when it's valid
                        trackPaymentAmount(valueInCents)
                        viewState.setPaymentAmount(valueInCents)
                    }
                }
            }
        } else {
            // With no minimum, any positive amount passes and zero is rejected.
            if (valueInCents > 0) {
                // Track payment amount when it's valid
                trackPaymentAmount(valueInCents)
                viewState.setPaymentAmount(valueInCents)
            } else {
                showError(R.string.partial_pay_error_invalid_amount, null)
            }
        }
    }

    private fun findUpperOption(totalAmount: Long, excludeCents: Long?, minimumAmount: Long): Long? {
        // A quarter of the total, rounded up to a multiple of 50000
        val roundedHalf = roundAmount(totalAmount, 4L, 50000L)

        // A quarter equal to the lower preset is dropped, so two buttons never show the same
        // amount.
        val upperOptionHalf = if (excludeCents != null && roundedHalf == excludeCents) {
            null
        } else {
            roundedHalf
        }

        // The preset is kept only if paying it leaves at least the minimum, and a preset above the
        // total fails this check.
        return upperOptionHalf?.takeIf { totalAmount - it >= minimumAmount }
    }

    private fun findLowerOption(totalAmount: Long, minimumAmount: Long): Long? {
        // A tenth of the total, rounded up to a multiple of 50000 and not below the minimum
        val roundedMinimum = roundAmount(totalAmount, 10L, 50000L)
        // Example: total 200,000 and minimum 100,000. A tenth is 20,000, rounded up to 50,000 and
        // then raised to 100,000; that leaves 100,000, so the preset stays.
        val tenPercentOption = roundedMinimum.coerceAtLeast(minimumAmount)
        val adjustedTenPercent = tenPercentOption

        // With total 150,000 and the same minimum, 100,000 would leave 50,000, so there is no
        // lower preset.
        return if (totalAmount - adjustedTenPercent >= minimumAmount) {
            adjustedTenPercent
        } else {
            null
        }
    }

    private fun roundAmount(amount: Long, divisor: Long, roundTo: Long): Long {
        // Example: 1,234,567 divided by 10 gives 123,456.7; divided by 50,000 that is about 2.47,
        // which rounds UP to 3 and so gives 150,000. A divide with no scale throws on a
        // non-terminating result, but divisors 4 and 10 always terminate.
        return amount.toBigDecimal()
            .divide(divisor.toBigDecimal())
            .divide(roundTo.toBigDecimal(), 0, RoundingMode.UP)
            .multiply(roundTo.toBigDecimal())
            .toLong()
    }

    private fun String.truncateToTwoDecimals(): String? {
        val dotIndex = indexOf('.')
        return if (dotIndex != -1 && substring(dotIndex + 1).length > 2) {
            // The inclusive range keeps the dot and two digits, so "12.345" becomes "12.34".
            this.substring(0..(dotIndex + 2))
        } else {
            null
        }
    }

    private fun showError(messageId: Int, amount: String?) {
        // The message is formatted with the amount only when one is given, so message ids must
        // match the argument count.
        val errorMessage =
            amount?.let { context.getString(messageId, it) } ?: context.getString(messageId)

        // Each validation error is shown first and then sent to analytics with the same text.
        viewState.showErrorMessage(errorMessage)

        // Track the error that occurred
        analyticsManager.sendEvent(
            messageId = R.string.analytics_event_partial_pay_amount_error,
            params = mapOf(
                context.getString(R.string.analytics_param_partial_pay_error_message) to errorMessage
            )
        )
    }

    private fun trackTotalAmount() {
        // Sent once from onFirstViewAttach with the raw total in cents.
        analyticsManager.sendEvent(
            messageId = R.string.analytics_event_partial_pay_page_opened,
            params = mapOf(
                context.getString(R.string.analytics_param_partial_pay_total_amount) to totalAmount
            )
        )
    }

    private fun trackPaymentAmount(paymentAmountCents: Long) {
        // Called only on the valid branches of validateAmount, right before setPaymentAmount.
        analyticsManager.sendEvent(
            messageId = R.string.analytics_event_taxes_details_partial_pay_payment_confirmed,
            params = mapOf(
                context.getString(R.string.analytics_param_partial_pay_payment_amount) to paymentAmountCents
            )
        )
    }

}
