/*
 * Scales the image through its own matrix: at zoom 1 it fits inside the view, and a pinch enlarges
 * it up to four times, always centred. The pinch listener, setImageDrawable and onSizeChanged all
 * go through setZoom, because the matrix depends on the zoom, the drawable and the view size
 * together.
 */
package photo

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/** An image that the user zooms with two fingers, between its fitted size and four times that. */
class ZoomableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    private var zoom = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            setZoom(zoom * detector.scaleFactor)
            return true
        }
    })

    init {
        scaleType = ScaleType.MATRIX
    }

    /** Shows the image at [scale] times its fitted size, around the view's centre. */
    fun setZoom(scale: Float) {
        // Stored before the checks below, so a zoom set before layout or before a drawable exists
        // takes effect once either arrives.
        zoom = scale.coerceIn(1f, 4f)
        val drawable = drawable ?: return
        if (width == 0 || height == 0 || drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) return
        // Example: a 1000×500 view and a 2000×2000 image fit at min(0.5, 0.25) = 0.25; at zoom 2
        // the scale is 0.5, and the 1000×1000 result is shifted by (0, −250) to centre it.
        val fit = minOf(width.toFloat() / drawable.intrinsicWidth, height.toFloat() / drawable.intrinsicHeight) * zoom
        imageMatrix = Matrix().apply {
            postScale(fit, fit)
            postTranslate((width - drawable.intrinsicWidth * fit) / 2, (height - drawable.intrinsicHeight * fit) / 2)
        }
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        setZoom(zoom)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        setZoom(zoom)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        return true
    }
}
