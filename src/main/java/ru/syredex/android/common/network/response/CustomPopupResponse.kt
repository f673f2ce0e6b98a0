package ru.syredex.android.common.network.response

/** A popup that the server sets for a screen. */
class CustomPopupResponse(
    val id: Long = 0L,
    val title: String = "",
    val text: String = "",
    val buttonText: String = "",
)
