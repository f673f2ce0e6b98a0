package ru.syredex.android.carbox.meldetro.entity

/** An order's status (created, paid, fueling, done, canceled, error) with what it was for. */
data class MeldetroOrderStatusResponse(
    val orderId: String = "",
    val status: String = "",
    val amount: Double = 0.0,
    val liters: Double = 0.0,
)
