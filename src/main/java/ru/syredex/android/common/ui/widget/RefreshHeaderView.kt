package ru.syredex.android.common.ui.widget

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

/** The header that a list's pull-to-refresh shows while it loads again: a spinner, sized for the screen's [Type]. */
class RefreshHeaderView(context: Context?) : FrameLayout(context!!) {

    /** The screens whose lists refresh by pulling. */
    enum class Type(val heightDp: Int) { FEED(72), FINES(56) }

    /** The screen whose list this header refreshes. */
    var headerType: Type = Type.FINES
        private set

    /** The lines under the spinner (what could not be loaded); none hides them. */
    private val messages = TextView(context).apply {
        gravity = Gravity.CENTER
        visibility = GONE
    }

    init {
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setType(headerType)
        addView(messages, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }

    fun setMessages(lines: List<String>) {
        messages.text = lines.joinToString("\n")
        messages.visibility = if (lines.isEmpty()) GONE else VISIBLE
    }

    fun setType(type: Type) {
        headerType = type
        minimumHeight = (type.heightDp * resources.displayMetrics.density).toInt()
    }
}
