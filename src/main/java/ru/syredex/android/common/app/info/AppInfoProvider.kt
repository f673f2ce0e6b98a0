package ru.syredex.android.common.app.info

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Provides application metadata.
 */
interface AppInfoProvider {
    /**
     * Snapshot of application metadata.
     */
    @JsonClass(generateAdapter = true)
    data class AppInfo(
        @Json(name = "appName")
        val appName: String,

        @Json(name = "version")
        val version: String,

        @Json(name = "channel")
        val channel: String,

        @Json(name = "platform")
        val platform: String,

        @Json(name = "availableCommands")
        val availableCommands: List<String>,
    )

    /**
     * Returns application metadata snapshot.
     */
    val appInfo: AppInfo
}
