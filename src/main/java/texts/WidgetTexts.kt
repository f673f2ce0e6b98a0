package texts

import android.graphics.Color
import android.widget.TextView
import androidx.core.view.isVisible
import ru.syredex.android.feed.widget.base.WidgetText

/** Shows a server-made text with its colour where it has a valid one; no text hides the view. */
fun TextView.setWidgetText(widgetText: WidgetText?) {
    isVisible = widgetText != null && widgetText.text.isNotEmpty()
    text = widgetText?.text.orEmpty()
    widgetText?.color?.let { runCatching { Color.parseColor(it) }.getOrNull() }?.let(::setTextColor)
}
