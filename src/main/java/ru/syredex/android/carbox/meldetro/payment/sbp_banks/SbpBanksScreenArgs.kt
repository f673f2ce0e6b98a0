package ru.syredex.android.carbox.meldetro.payment.sbp_banks

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.syredex.android.carbox.meldetro.payment.check.PaymentArgs

/** The payment that is made through the fast payment system, with the bank that the user picks. */
@Parcelize
data class SbpBanksScreenArgs(
    val payment: PaymentArgs = PaymentArgs(),
) : Parcelable
