package ru.syredex.android.carbox.meldetro.after_payment.success.email

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The receipt e-mail form's arguments: the paid order whose receipt is sent. */
@Parcelize
data class MeldetroEmailFormArgs(
    val orderId: String = "",
) : Parcelable
