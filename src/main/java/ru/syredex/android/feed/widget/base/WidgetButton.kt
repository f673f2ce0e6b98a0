package ru.syredex.android.feed.widget.base

import java.io.Serializable

/** A button of a server-made widget: its title, colour, the action it runs and the page it opens. */
data class WidgetButton(
    val title: WidgetText,
    val backgroundColor: String? = null,
    val action: String? = null,
    val url: String? = null
) : Serializable
