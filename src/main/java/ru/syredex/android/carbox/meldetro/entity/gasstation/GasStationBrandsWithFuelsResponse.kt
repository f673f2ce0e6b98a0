package ru.syredex.android.carbox.meldetro.entity.gasstation

/** What the station map can be filtered by: the brands and the fuels that the stations sell. */
data class GasStationBrandsWithFuelsResponse(
    val brands: List<String> = emptyList(),
    val fuels: List<GasStationExtraInfoResponse.Fuel> = emptyList(),
)
