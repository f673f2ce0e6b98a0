package ru.syredex.android.carbox.meldetro.before_payment.fuel_type

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The fuel flow's arguments: the station and the column that the user stands at. */
@Parcelize
data class FuelTypesScreenArgs(
    val stationId: Long = 0,
    val stationName: String = "",
    val columnId: Long = 0,
) : Parcelable
