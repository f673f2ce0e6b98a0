package ru.syredex.android.common.entities

/** An OSAGO policy of one of the user's cars: its series and number, the car's plate, and its photos' ids. */
data class Policy(
    val id: Long,
    val series: String,
    val number: String,
    val vehiclePlate: String,
    val photos: List<Long> = emptyList(),
)
