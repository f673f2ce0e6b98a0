package ru.syredex.android.osago.policy.add

/** A policy added to the car [vehiclePlate]: its series, its full number (series and number) and its end date. */
class AddOsagoPolicyRequest(
    val vehiclePlate: String,
    val series: String,
    val number: String,
    val endDate: String,
)
