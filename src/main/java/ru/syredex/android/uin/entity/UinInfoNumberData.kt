package ru.syredex.android.uin.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The document that a fine's payment index (UIN) was found by: the car, whether it has a plate, the number and its type. */
@Parcelize
data class UinInfoNumberData(
    val transportId: Long,
    val hasVehiclePlate: Boolean,
    val number: String,
    val numberType: String,
) : Parcelable
