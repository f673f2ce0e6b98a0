package Bb

import android.animation.TimeInterpolator
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Stands in for a spotlight tutorial library (not served), under the short names the code calls:
 * dims the activity's window with a hole around each target's view, and shows the target's overlay
 * view above it, until it is finished.
 */
class a_2 private constructor(
    private val activity: Activity,
    private val targets: List<b_2>,
    private val backgroundColor: Int,
    private val duration: Long,
    private val interpolator: TimeInterpolator?,
) {

    private var layer: FrameLayout? = null

    /** Starts: the dimmed layer comes over the window. */
    fun l() {
        if (layer != null) return
        val root = activity.window.decorView as ViewGroup
        val layer = FrameLayout(activity).apply {
            isClickable = true
            addView(DimView(activity, targets, backgroundColor), MATCH, MATCH)
            targets.forEach { target -> target.overlay?.let { addView(it, MATCH, MATCH) } }
            alpha = 0f
        }
        root.addView(layer, MATCH, MATCH)
        layer.animate().alpha(1f).setDuration(duration).setInterpolator(interpolator).start()
        this.layer = layer
    }

    /** Finishes: the dimmed layer goes. */
    fun i() {
        val layer = layer ?: return
        (layer.parent as? ViewGroup)?.removeView(layer)
        layer.removeAllViews()
        this.layer = null
    }

    /** The dim over the window, with a rounded hole around each target's view. */
    private class DimView(context: Context, private val targets: List<b_2>, color: Int) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }

        override fun onDraw(canvas: Canvas) {
            val path = Path().apply { fillType = Path.FillType.EVEN_ODD }
            path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            val own = IntArray(2).also { getLocationInWindow(it) }
            targets.forEach { target ->
                val anchor = target.anchor ?: return@forEach
                val shape = target.shape
                val location = IntArray(2).also { anchor.getLocationInWindow(it) }
                val centreX = location[0] - own[0] + anchor.width / 2f
                val centreY = location[1] - own[1] + anchor.height / 2f
                val halfWidth = (shape?.width ?: anchor.width.toFloat()) / 2f
                val halfHeight = (shape?.height ?: anchor.height.toFloat()) / 2f
                val radius = (shape?.radius ?: 0).toFloat()
                path.addRoundRect(
                    RectF(centreX - halfWidth, centreY - halfHeight, centreX + halfWidth, centreY + halfHeight),
                    radius, radius, Path.Direction.CW
                )
            }
            canvas.drawPath(path, paint)
        }
    }

    /** The spotlight's builder, for [activity]. */
    class a_3(private val activity: Activity) {
        private var targets: List<b_2> = emptyList()
        private var backgroundColor: Int = 0x99000000.toInt()
        private var duration: Long = 0
        private var interpolator: TimeInterpolator? = null

        /** The targets, lit one at a time in this order. */
        fun e(targets: List<b_2>) = apply { this.targets = targets }

        /** The dim's colour. */
        fun c(@ColorRes colorRes: Int) = apply { backgroundColor = ContextCompat.getColor(activity, colorRes) }

        /** How long the layer takes to appear, in ms. */
        fun d(duration: Long) = apply { this.duration = duration }

        /** How the layer appears. */
        fun b(interpolator: TimeInterpolator) = apply { this.interpolator = interpolator }

        fun a() = a_2(activity, targets, backgroundColor, duration, interpolator)
    }

    private companion object {
        const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
    }
}
