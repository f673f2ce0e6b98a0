package ru.syredex.android.common.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * An EditText that draws its hint with [hintPaint] under the text, also while text is typed, so a
 * hint that starts with the typed text shows the rest of the mask after it.
 */
class DrawHintEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    val hintPaint: Paint = Paint(paint).apply { color = currentHintTextColor }

    init {
        // The hint is drawn in onDraw only, in hintPaint's colour.
        setHintTextColor(Color.TRANSPARENT)
    }

    override fun onDraw(canvas: Canvas) {
        hint?.let { hint ->
            hintPaint.textSize = textSize
            hintPaint.typeface = typeface
            canvas.drawText(hint, 0, hint.length, (compoundPaddingLeft - scrollX).toFloat(), baseline.toFloat(), hintPaint)
        }
        super.onDraw(canvas)
    }
}
