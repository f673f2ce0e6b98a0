package ru.syredex.android.fines.details.map

import android.os.Parcelable
import finemap.MapMode
import kotlinx.parcelize.Parcelize

/** Where a fine was given: its place on the map, the marker's title, and whether the camera moves to it. */
@Parcelize
data class MapArgs(
    val latitude: Double,
    val longitude: Double,
    val title: String,
    val mode: MapMode = MapMode.CAMERA,
) : Parcelable
