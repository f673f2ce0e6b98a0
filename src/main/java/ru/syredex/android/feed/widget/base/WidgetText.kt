package ru.syredex.android.feed.widget.base

import java.io.Serializable

/** A text of a server-made widget, with its colour ("#RRGGBB") where the server gives one. */
data class WidgetText(
    val text: String = "",
    val color: String? = null
) : Serializable
