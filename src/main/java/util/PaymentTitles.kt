package util

import ru.syredex.android.R
import ru.syredex.android.payment.entities.PaymentData
import strings.StringProvider

/** What a payment's screen heads with: the sum the payer pays (debts and commission), in roubles. */
fun PaymentData.getPaymentTitle(strings: StringProvider): String =
    strings.formatOneArg(R.string.payment_title_amount, totalAmount / 100.0)
