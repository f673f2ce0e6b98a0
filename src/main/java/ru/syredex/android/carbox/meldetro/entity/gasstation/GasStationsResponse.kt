/*
 * Lists stations by id, name, brand, position and the ids of their fuels; every field defaults to
 * zero or empty.
 */
package ru.syredex.android.carbox.meldetro.entity.gasstation

/** The stations inside the asked map area. */
data class GasStationsResponse(
    val stations: List<GasStation> = emptyList(),
) {
    data class GasStation(
        val id: Long = 0,
        val name: String = "",
        val brand: String = "",
        val latitude: Double = 0.0,
        val longitude: Double = 0.0,
        val fuelIds: List<String> = emptyList(),
    )
}
