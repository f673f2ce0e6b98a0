package ru.syredex.android.main.popup.v2.item.core

/** A popup that the server shows on a screen: what it shows, where on the screen, and the screen's name. */
data class ScreenPopup(
    val item: DocPopup,
    val place: String,
    val screen: String,
)
