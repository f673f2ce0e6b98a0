package ru.syredex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import ru.syredex.android.R

/** Two texts on one line, the start one and the end one, with a row of points between them. */
class TextViewsPointSeparated(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val startView: TextView
    private val endView: TextView

    var startText: CharSequence?
        get() = startView.text
        set(value) {
            startView.text = value
        }

    var endText: CharSequence?
        get() = endView.text
        set(value) {
            endView.text = value
        }

    init {
        View.inflate(context, R.layout.text_views_point_separated, this)
        startView = findViewById(R.id.startText)
        endView = findViewById(R.id.endText)
    }
}
