package ru.syredex.android.webview

/** The answer to a page's command: the command as the page sent it, and its data. */
data class Result<out T>(
    val command: String,
    val data: T
)
