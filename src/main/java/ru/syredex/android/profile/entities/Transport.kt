package ru.syredex.android.profile.entities

/** A car in the user's profile, by its plate: number and region. */
data class Transport(
    val number: String?,
    val region: String?,
)
