package ru.syredex.android.payment.nativePayment.info

/** What an information dialog of a payment shows: its title and text. */
data class NativePaymentInfo(val title: String, val description: String)
