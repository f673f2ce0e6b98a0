package ru.syredex.android.carbox.meldetro.entity.gasstation

/** A station's details: its fuels with their prices per litre, and its columns. */
data class GasStationExtraInfoResponse(
    val id: Long = 0,
    val name: String = "",
    val address: String = "",
    val brand: String = "",
    val fuels: List<Fuel> = emptyList(),
    val columns: List<Column> = emptyList(),
) {
    data class Fuel(val id: String = "", val name: String = "", val price: Double = 0.0)

    data class Column(val id: Long = 0, val number: Int = 0, val fuelIds: List<String> = emptyList())
}
