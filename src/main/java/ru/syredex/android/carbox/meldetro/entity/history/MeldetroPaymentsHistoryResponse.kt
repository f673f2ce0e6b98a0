/*
 * Holds a list of past orders, each with station, fuel, amount, litres and status; fields default
 * to empty or zero.
 */
package ru.syredex.android.carbox.meldetro.entity.history

/** The user's fuel payments, the latest first. */
data class MeldetroPaymentsHistoryResponse(
    val items: List<Item> = emptyList(),
) {
    data class Item(
        val orderId: String = "",
        val stationName: String = "",
        val fuelName: String = "",
        val amount: Double = 0.0,
        val liters: Double = 0.0,
        val status: String = "",
    )
}
