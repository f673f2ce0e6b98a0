package ru.syredex.android.carbox.meldetro.after_payment.error

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Why the order or its payment failed. */
@Parcelize
data class FuelingErrorScreenArgs(
    val message: String = "",
) : Parcelable
