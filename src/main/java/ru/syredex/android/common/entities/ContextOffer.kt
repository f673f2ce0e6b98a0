package ru.syredex.android.common.entities

/**
 * An offer that a fines list shows in its header: its title and subtitle (each a text with its
 * colour, "#RRGGBB"), a picture, the link that a tap opens, and a button with its own link.
 * [isClosed]: the user closed it, and it is no longer shown.
 */
data class ContextOffer(
    val id: Long,
    val title: Text? = null,
    val subtitle: Text? = null,
    val image: String? = null,
    val link: String? = null,
    val button: Button? = null,
    val isClosed: Boolean = false,
    /** The taxes list's form: its body text, goal, whether it is the first launch's, hidden, and the documents it is tied to. */
    val body: Text? = null,
    val goal: String? = null,
    val firstLaunch: Boolean = false,
    val isHidden: Boolean = false,
    val documents: List<Document> = emptyList(),
) {
    data class Text(val text: String?, val color: String? = null)

    data class Button(val text: Text?, val color: String? = null, val link: String? = null)
}
