package ru.syredex.android.carbox.meldetro.entity

/** The created order: its total, litres, status, and the page where a card payment is confirmed (if any). */
data class CreateMeldetroOrderResponse(
    val orderId: String = "",
    val amount: Double = 0.0,
    val liters: Double = 0.0,
    val status: String = "",
    val paymentUrl: String? = null,
)
