/*
 * The bubble is always white, with fixed 8dp corners and arrow, and layout attributes are not
 * read, unlike the library, which takes the bubble's arrow, colour and corner settings from its
 * XML attributes.
 */
package com.daasuu.bl

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

/** Stands in for a speech-bubble layout library (not served): the side and place of the bubble's arrow. */
enum class ArrowDirection { LEFT, RIGHT, TOP, BOTTOM, LEFT_CENTER, RIGHT_CENTER, TOP_CENTER, BOTTOM_CENTER }

/**
 * Stands in for a speech-bubble layout library (not served): a frame that draws a rounded bubble
 * behind its children, with an arrow on the side that [setArrowDirection] names.
 */
class BubbleLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val density = resources.displayMetrics.density
    private val arrowSize = 8 * density
    private val cornerRadius = 8 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFFFFF.toInt() }
    private var arrowDirection = ArrowDirection.LEFT

    init {
        setWillNotDraw(false)
        applyPadding()
    }

    fun setArrowDirection(direction: ArrowDirection) {
        arrowDirection = direction
        applyPadding()
        invalidate()
    }

    /** Keeps the children off the arrow's side. */
    private fun applyPadding() {
        val arrow = arrowSize.toInt()
        val base = (4 * density).toInt()
        setPadding(
            base + if (arrowDirection.name.startsWith("LEFT")) arrow else 0,
            base + if (arrowDirection.name.startsWith("TOP")) arrow else 0,
            base + if (arrowDirection.name.startsWith("RIGHT")) arrow else 0,
            base + if (arrowDirection.name.startsWith("BOTTOM")) arrow else 0,
        )
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        val side = arrowDirection.name.substringBefore('_')
        val body = RectF(
            if (side == "LEFT") arrowSize else 0f,
            if (side == "TOP") arrowSize else 0f,
            if (side == "RIGHT") w - arrowSize else w,
            if (side == "BOTTOM") h - arrowSize else h,
        )
        val path = Path().apply { addRoundRect(body, cornerRadius, cornerRadius, Path.Direction.CW) }
        val centred = arrowDirection.name.endsWith("CENTER")
        // A side arrow that is not centred sits at a fifth of the side here; the library places it
        // at a settable arrow position.
        val along = if (centred) 0.5f else 0.2f
        when (side) {
            "BOTTOM" -> path.triangle(w * along - arrowSize, body.bottom, w * along, h, w * along + arrowSize, body.bottom)
            "TOP" -> path.triangle(w * along - arrowSize, body.top, w * along, 0f, w * along + arrowSize, body.top)
            "LEFT" -> path.triangle(body.left, h * along - arrowSize, 0f, h * along, body.left, h * along + arrowSize)
            else -> path.triangle(body.right, h * along - arrowSize, w, h * along, body.right, h * along + arrowSize)
        }
        canvas.drawPath(path, paint)
        super.onDraw(canvas)
    }

    private fun Path.triangle(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) {
        moveTo(x1, y1)
        lineTo(x2, y2)
        lineTo(x3, y3)
        close()
    }
}
