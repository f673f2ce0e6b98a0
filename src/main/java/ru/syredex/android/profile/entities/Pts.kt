package ru.syredex.android.profile.entities

/** A vehicle's passport (PTS): its number and the vehicle data printed in it. */
data class Pts(
    val number: String,
    val issueDate: String,
    val engineModel: String,
    val engineNumber: String,
    val engineVolume: Double?,
    val color: String,
    val grossWeight: Double?,
    val unladenWeight: Double?,
)
