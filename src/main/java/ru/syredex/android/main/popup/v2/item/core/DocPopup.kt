package ru.syredex.android.main.popup.v2.item.core

/** A popup that the server attaches to a document's screen: its title, text and button. */
data class DocPopup(
    val title: String,
    val text: String,
    val buttonText: String? = null,
)
