package ru.syredex.android.common.network.response

/** The server's settings: texts that the screens show, by key. */
data class SettingsResponse(
    val settings: Map<String, String> = emptyMap(),
)
