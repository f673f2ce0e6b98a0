package ru.syredex.android.common.entities

import ru.syredex.android.feed.widget.base.WidgetButton
import ru.syredex.android.feed.widget.base.WidgetText
import java.io.Serializable

/** One page of a fullscreen story: its texts, picture, button, close control and how long it shows. */
data class FullscreenStory(
    val name: WidgetText? = null,
    val title: WidgetText? = null,
    val text: WidgetText? = null,
    val imageUrl: String? = null,
    val button: WidgetButton? = null,
    val hideClose: Boolean? = null,
    val closeColor: String? = null,
    val durationSeconds: Long? = null
) : Serializable
