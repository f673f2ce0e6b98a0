package shimmer

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Stands in for a shimmer placeholder library (not served), under the short member names the code
 * calls: while running, its content's alpha pulses.
 */
class ShimmerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val animator = ObjectAnimator.ofFloat(this, ALPHA, 1F, 0.4F).apply {
        duration = 800
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
    }

    val isShimmerStarted get() = animator.isStarted

    /** Starts the pulse. */
    fun a() {
        if (!animator.isStarted) animator.start()
    }

    /** Shows the shimmer, starting the pulse when [start]. */
    fun d(start: Boolean) {
        visibility = VISIBLE
        if (start) a()
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }
}
