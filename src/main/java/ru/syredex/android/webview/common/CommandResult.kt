package ru.syredex.android.webview.common

/** Whether a page's command was carried out, and the error's message where it wasn't. */
data class CommandResult(
    val success: Boolean,
    val error: String? = null
)
