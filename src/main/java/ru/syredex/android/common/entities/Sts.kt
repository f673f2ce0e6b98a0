package ru.syredex.android.common.entities

/** A car's registration certificate (STS) as the car's screen shows it: its id, number, and the car's make and model. */
data class Sts(
    val id: Long,
    val number: String,
    val brand: String? = null,
    val model: String? = null,
)
