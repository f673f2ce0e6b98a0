package ru.syredex.android.carbox.meldetro.payment.webview

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A bank's card page, and the addresses that it returns to when the card is paid or added, or when that fails. */
@Parcelize
data class MeldetroPaymentCardArgs(
    val url: String = "",
    val successUrl: String = "",
    val failUrl: String = "",
) : Parcelable
