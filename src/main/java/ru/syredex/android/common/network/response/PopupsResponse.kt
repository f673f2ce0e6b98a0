package ru.syredex.android.common.network.response

/** The popups that the server set for a screen. */
data class PopupsResponse(
    val popups: List<Popup> = emptyList(),
) {
    /** A popup: its screen, the document type and number it is for (none: any document), and its content (title, text, button). */
    data class Popup(
        val id: String,
        val appScreen: String,
        val docType: String? = null,
        val docNumber: String? = null,
        val content: Map<String, Any?> = emptyMap(),
    )
}
