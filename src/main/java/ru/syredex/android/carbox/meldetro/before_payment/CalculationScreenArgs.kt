package ru.syredex.android.carbox.meldetro.before_payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The calculation and info screens' arguments: the station, the column and the fuel chosen, with its price per litre. */
@Parcelize
data class CalculationScreenArgs(
    val stationId: Long = 0,
    val stationName: String = "",
    val columnId: Long = 0,
    val fuelId: String = "",
    val fuelName: String = "",
    val price: Double = 0.0,
) : Parcelable
