package ru.syredex.android.carbox.meldetro.after_payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.syredex.android.carbox.meldetro.payment.check.PaymentArgs

/** The screens after the calculation: the payment being made, and the message of its failure, if any. */
@Parcelize
data class PaymentScreenArgs(
    val payment: PaymentArgs = PaymentArgs(),
    val message: String = "",
) : Parcelable
