/*
 * Holds the tracking payload, a nullable UTM source plus a required history list, mapped to and
 * from JSON through Moshi.
 */
package ru.syredex.android.common.tracking

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class TrackingExtInfoProvider {

    @JsonClass(generateAdapter = true)
    data class TrackingExtInfo(
        @Json(name = "utmSource") val utmSource: String?,
        @Json(name = "history") val history: List<String>
    )
}
