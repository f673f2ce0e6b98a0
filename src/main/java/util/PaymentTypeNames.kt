package util

import ru.syredex.android.R
import ru.syredex.android.payment.entities.PaymentType

/** The name of a way of paying, as the payment screens show it. */
fun PaymentType.getPaymentNameRes(): Int = when (this) {
    PaymentType.CARD -> R.string.payment_name_card
    PaymentType.GOOGLEPAY -> R.string.payment_name_google_pay
    PaymentType.SBP -> R.string.payment_name_sbp
    PaymentType.SBP_SBER -> R.string.payment_name_sbp_sber
}
