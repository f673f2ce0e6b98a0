/*
 * Smooth-scrolls a RecyclerView so the target lands flush with the start edge, pulling the final
 * offset back when the last item would leave a gap at the end edge. On the first seek step it
 * estimates the distance to an offscreen target. Beyond 10000 pixels, that distance is mapped onto
 * fallbackDuration so that time scales linearly; otherwise the base class timing applies. Once the
 * target is laid out, onTargetFound replaces the action with the snap offset, duration and
 * snapInterpolator.
 */
package ru.syredex.android.common.ui.adapter

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * A [LinearSmoothScroller] that aligns the target view with the start edge
 * and keeps the last item from being scrolled past the end edge.
 */
class EdgeSnapSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    private var scrollVectorDetector: ScrollVectorDetector? = null
    private var snapInterpolator: Interpolator =
        DecelerateInterpolator()
    /**
     * Milliseconds for the final snap; Builder overrides it only with a value of 0 or more.
     */
    private var duration = 600
    private var fallbackDuration = 500
    /**
     * Null until the first seek step fills it; after that it holds either a distance/time pair or
     * the defaultVector marker, and it is never recomputed.
     */
    private var scrollVector: ScrollVector? = null
    private var pixelsPerInch = 0

    /**
     * With pixelsPerInch set, the base milliseconds per pixel is scaled by densityDpi /
     * pixelsPerInch. At 420 dpi with 210 it doubles, making the scroll slower; a value of 0 keeps
     * the base speed.
     */
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        val base = super.calculateSpeedPerPixel(displayMetrics)
        return if (pixelsPerInch > 0) base * displayMetrics.densityDpi / pixelsPerInch else base
    }

    /**
     * Stops the final adapter item at the end edge instead of letting it leave a gap. With width
     * 1000, no padding and the last item's right edge at 1100, rightSpace is -100, so a dx of -300
     * becomes -100. Applies only when the last laid-out child is the final item.
     */
    private fun clampDxToLastItem(dx: Int): Int {
        val lm = layoutManager
        if (lm == null || !lm.canScrollHorizontally()) return 0

        val lastItem = lm.getChildAt(lm.childCount - 1) ?: return dx

        if (lm.getPosition(lastItem) == lm.itemCount - 1) {
            val params = lastItem.layoutParams as RecyclerView.LayoutParams
            val rightSpace = lm.width - lm.paddingRight - (lm.getDecoratedRight(lastItem) + params.rightMargin)
            if (dx < rightSpace) {
                return rightSpace
            }
        }

        return dx
    }

    /**
     * Vertical twin of clampDxToLastItem, using height and bottom padding.
     */
    private fun clampDyToLastItem(dy: Int): Int {
        val lm = layoutManager
        if (lm == null || !lm.canScrollVertically()) return 0

        val lastItem = lm.getChildAt(lm.childCount - 1) ?: return dy

        if (lm.getPosition(lastItem) == lm.itemCount - 1) {
            val params = lastItem.layoutParams as RecyclerView.LayoutParams
            val bottomSpace = lm.height - lm.paddingBottom - (lm.getDecoratedBottom(lastItem) + params.bottomMargin)
            if (dy < bottomSpace) {
                return bottomSpace
            }
        }

        return dy
    }

    /**
     * Estimates distance as positions away times mean child size on each axis, combined by
     * Pythagoras. For example, first position 5, target 105 and mean width 120 give 12000 px, so
     * the pair becomes (12000, fallbackDuration).
     */
    private fun computeScrollVector() {
        val lm = layoutManager

        // On early return nothing is stored, so the next seek step retries; the childCount check
        // also keeps the mean division nonzero.
        if (lm == null || lm.childCount <= 0 || lm.itemCount <= 0 || !(lm.canScrollHorizontally() || lm.canScrollVertically())) {
            return
        }

        val firstView = lm.getChildAt(0) ?: return

        val firstChildPosition = lm.getPosition(firstView)
        val childCount = lm.childCount

        var childWidthSum = 0
        var childHeightSum = 0
        for (i in 0 until childCount) {
            val child = lm.getChildAt(i) ?: continue
            childWidthSum += child.width
            childHeightSum += child.height
        }

        var dtx = 0
        var dty = 0

        if (lm.canScrollHorizontally()) {
            val meanChildWidth = childWidthSum / childCount
            dtx = Math.abs((firstChildPosition - targetPosition) * meanChildWidth)
        }

        if (lm.canScrollVertically()) {
            val meanChildHeight = childHeightSum / childCount
            dty = Math.abs((firstChildPosition - targetPosition) * meanChildHeight)
        }

        val dst = Math.sqrt(dtx.toDouble() * dtx + dty.toDouble() * dty).toInt()
        if (dst > 10000) {
            // Far targets: the whole estimated distance takes fallbackDuration.
            scrollVector = ScrollVector(dst.toFloat(), fallbackDuration.toFloat())
        }

        // Near targets get the marker, so timing falls back to the base class.
        if (scrollVector == null) {
            scrollVector = defaultVector
        }
    }

    fun setScrollVectorDetector(scrollVectorDetector: ScrollVectorDetector) {
        this.scrollVectorDetector = scrollVectorDetector
    }

    fun setDuration(duration: Int) {
        this.duration = duration
    }

    fun setSnapInterpolator(snapInterpolator: Interpolator) {
        this.snapInterpolator = snapInterpolator
    }

    /**
     * Without a detector this returns null, and LinearSmoothScroller then jumps straight to the
     * target instead of animating the seek.
     */
    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        return if (scrollVectorDetector != null) {
            scrollVectorDetector!!.vectorForPosition(targetPosition)
        } else null
    }

    override fun onSeekTargetStep(dx: Int, dy: Int, state: RecyclerView.State, action: RecyclerView.SmoothScroller.Action) {
        if (scrollVector == null) {
            computeScrollVector()
        }
        super.onSeekTargetStep(dx, dy, state, action)
    }

    /**
     * The offsets give how far the view must move, while the action scrolls the content, hence the
     * negation; the snap uses duration and snapInterpolator.
     */
    override fun onTargetFound(targetView: View, state: RecyclerView.State, action: RecyclerView.SmoothScroller.Action) {
        action.update(
            -calculateDxToMakeVisible(targetView, horizontalSnapPreference),
            -calculateDyToMakeVisible(targetView, verticalSnapPreference),
            duration,
            snapInterpolator
        )
    }

    /**
     * Ignores the box end and snapPreference and always aligns starts: a box starting at 16 and a
     * view at 250 give -234.
     */
    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
        return boxStart - viewStart
    }

    override fun calculateDxToMakeVisible(view: View, snapPreference: Int): Int {
        val result = super.calculateDxToMakeVisible(view, snapPreference)

        return if (result != 0) clampDxToLastItem(result) else result
    }

    override fun calculateDyToMakeVisible(view: View, snapPreference: Int): Int {
        val result = super.calculateDyToMakeVisible(view, snapPreference)

        return if (result != 0) clampDyToLastItem(result) else result
    }

    /**
     * For a far-target pair, time grows linearly with distance: with (12000, 500), a dx of 1200
     * gives 50 ms. A result of 0, as with a very short dx, or the marker falls back to the base
     * timing.
     */
    override fun calculateTimeForScrolling(dx: Int): Int {
        if (scrollVector != null && scrollVector != defaultVector) {
            val multiplier = dx / scrollVector!!.dx
            val result = (scrollVector!!.dy * multiplier).toInt()
            if (result > 0) {
                return result
            }
        }

        return super.calculateTimeForScrolling(dx)
    }

    /**
     * Here dx carries a distance in pixels and dy a duration in milliseconds, not a direction.
     */
    private class ScrollVector(dx: Float, dy: Float) {
        var dx: Float = 0.toFloat()
        var dy: Float = 0.toFloat()

        init {
            this.dx = dx
            this.dy = dy
        }
    }

    /**
     * Applies only the settings given; fallbackDuration has no setter.
     */
    class Builder {

        private var pixelsPerInch: Int = 0
        private var scrollVectorDetector: ScrollVectorDetector? = null
        private var duration = -1
        private var snapInterpolator: Interpolator? = null

        fun build(context: Context): EdgeSnapSmoothScroller {
            val linearSmoothScroller =
                EdgeSnapSmoothScroller(context)
            linearSmoothScroller.pixelsPerInch = pixelsPerInch
            if (scrollVectorDetector != null) {
                linearSmoothScroller.setScrollVectorDetector(scrollVectorDetector!!)
            }
            if (duration >= 0) {
                linearSmoothScroller.setDuration(duration)
            }
            if (snapInterpolator != null) {
                linearSmoothScroller.setSnapInterpolator(snapInterpolator!!)
            }

            return linearSmoothScroller
        }

        fun setPixelsPerInch(pixelsPerInch: Int): Builder {
            this.pixelsPerInch = pixelsPerInch
            return this
        }

        fun setScrollVectorDetector(scrollVectorDetector: ScrollVectorDetector): Builder {
            this.scrollVectorDetector = scrollVectorDetector
            return this
        }

        fun setDuration(duration: Int): Builder {
            this.duration = duration
            return this
        }

        fun setSnapInterpolator(snapInterpolator: Interpolator): Builder {
            this.snapInterpolator = snapInterpolator
            return this
        }

    }

    interface ScrollVectorDetector {
        fun vectorForPosition(targetPosition: Int): PointF?
    }

    companion object {

        /**
         * Shared marker, compared by reference because ScrollVector does not override equals.
         */
        private val defaultVector = ScrollVector(0f, 0f)
    }
}
