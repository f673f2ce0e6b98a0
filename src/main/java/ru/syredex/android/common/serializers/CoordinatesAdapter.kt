/*
 * Converts between LatLng and a whitespace-separated "longitude latitude" string, with longitude
 * first. Reading never throws: null, empty text, the text "null", a zero coordinate or any parse
 * failure all give null. Writing null gives an empty string.
 */
package ru.syredex.android.common.serializers

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class CoordinatesAdapter {
    @FromJson
    @Coordinates
    fun fromJson(reader: JsonReader): LatLng? = try {
        val value = if (reader.peek() == JsonReader.Token.NULL) reader.nextNull<String>().orEmpty() else reader.nextString()
        if (value.isNotEmpty() && value != "null") {
            // Only the first two parts are used. For example, "37.6 55.7" gives latitude 55.7 and
            // longitude 37.6. A single part or leading whitespace makes parsing fail and ends in
            // null.
            val (longitude, latitude) = value
                .split(Regex("\\s+"))
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
            val latLng = LatLng(latitude.toDouble(), longitude.toDouble())

            // A point on the equator or the prime meridian is treated as absent.
            if (latLng.latitude == .0 || latLng.longitude == .0) {
                null
            } else {
                latLng
            }
        } else {
            null
        }
    } catch (e: Exception) {
        e.printStackTrace()

        null
    }

    @ToJson
    fun toJson(@Coordinates latLng: LatLng?): String = latLng
        ?.let { "${it.longitude} ${it.latitude}" }
        .orEmpty()
}
