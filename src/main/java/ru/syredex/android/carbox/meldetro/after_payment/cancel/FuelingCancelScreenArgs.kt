package ru.syredex.android.carbox.meldetro.after_payment.cancel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.syredex.android.carbox.meldetro.payment.check.PaymentArgs

/** The canceled payment. */
@Parcelize
data class FuelingCancelScreenArgs(
    val payment: PaymentArgs = PaymentArgs(),
) : Parcelable
