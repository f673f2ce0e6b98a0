package widget

import ru.syredex.android.feed.widget.base.WidgetButton
import ru.syredex.android.feed.widget.base.WidgetText
import java.io.Serializable

/** A server-made widget of a screen (one row of the feed): its title, text and button. */
data class WidgetItem(
    val id: String = "",
    val type: String = "",
    val title: WidgetText? = null,
    val text: WidgetText? = null,
    val button: WidgetButton? = null,
) : Serializable
