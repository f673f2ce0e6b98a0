package util

import androidx.annotation.StringRes
import ru.syredex.android.R
import ru.syredex.android.payment.entities.PaymentType

/** The pay button's text for a way of paying. */
@StringRes
fun buttonTextRes(paymentType: PaymentType): Int = when (paymentType) {
    PaymentType.CARD -> R.string.fines_list_pay_card
    PaymentType.GOOGLEPAY -> R.string.fines_list_pay_google
    PaymentType.SBP, PaymentType.SBP_SBER -> R.string.fines_list_pay_sbp
}

/** Logs an error that a list handled (no more than that). */
fun logError(throwable: Throwable) = logE(throwable)
