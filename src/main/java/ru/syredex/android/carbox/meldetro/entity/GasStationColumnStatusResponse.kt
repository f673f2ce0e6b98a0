package ru.syredex.android.carbox.meldetro.entity

/** Whether the column is ready to fuel (free), busy, or out of order. */
data class GasStationColumnStatusResponse(
    val status: String = "",
)
