package ru.syredex.android.carbox.meldetro.entity

/** An order of fuel at a station's column: either [amount] (roubles) or [liters], paid with [paymentTypeId]. */
data class CreateMeldetroOrderRequest(
    val stationId: Long = 0,
    val columnId: Long = 0,
    val fuelId: String = "",
    val amount: Double? = null,
    val liters: Double? = null,
    val paymentTypeId: String = "",
)
