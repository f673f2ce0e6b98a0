package ru.syredex.android.payment.entities

/** A payment by the fast payment system (SBP): its id, the bank's order id and the link that the bank's app opens. */
data class PaymentSbpResponse(
    val paymentId: String,
    val orderId: String,
    val paymentLink: String,
)
