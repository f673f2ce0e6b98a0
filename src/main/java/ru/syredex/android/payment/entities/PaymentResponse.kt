package ru.syredex.android.payment.entities

data class PaymentResponse(
    val paymentId: String,
    val amount: Int,
)
