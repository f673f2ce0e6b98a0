package ru.syredex.android.payment.entities

/** A payment that the server created: its id, the amount to pay in kopecks and, for a card, the bank's card page. */
data class PaymentResponse(
    val paymentId: String,
    val amount: Int,
    val paymentUrl: String? = null,
)
