/*
 * Replaces the default smooth scroll with SnapScroller, which seeks the target at a speed set by
 * screen density and then moves it to the start edge over the configured time and curve.
 */
package ru.syredex.android.common.ui.adapter

import android.content.Context
import android.util.DisplayMetrics
import android.view.animation.Interpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * A linear layout manager whose smooth scroll to a position snaps the item to the list's start,
 * taking [setScrollDuration] milliseconds along [setScrollInterpolator]'s curve.
 */
class SnappyLinearLayoutManager(
    context: Context?,
    orientation: Int,
    reverseLayout: Boolean,
) : LinearLayoutManager(context, orientation, reverseLayout) {

    /**
     * Milliseconds of the final move onto the target; 500 until setScrollDuration changes it.
     */
    private var scrollDuration = DEFAULT_DURATION
    private var scrollInterpolator: Interpolator? = null

    fun setScrollDuration(duration: Int) {
        scrollDuration = duration
    }

    fun setScrollInterpolator(interpolator: Interpolator) {
        scrollInterpolator = interpolator
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        startSmoothScroll(SnapScroller(recyclerView.context).apply { targetPosition = position })
    }

    private inner class SnapScroller(context: Context) : LinearSmoothScroller(context) {

        override fun getVerticalSnapPreference() = SNAP_TO_START

        override fun getHorizontalSnapPreference() = SNAP_TO_START

        /**
         * Milliseconds per pixel while the target is still being sought: at 440 dpi each pixel
         * takes about 0.0023 milliseconds.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics) = 1F / displayMetrics.densityDpi

        override fun onTargetFound(targetView: android.view.View, state: RecyclerView.State, action: Action) {
            val dx = calculateDxToMakeVisible(targetView, horizontalSnapPreference)
            val dy = calculateDyToMakeVisible(targetView, verticalSnapPreference)
            // The distances are negated because they are how far the view must move, and the
            // scroll runs the other way; a view already at the start gets no update, and with no
            // interpolator set the scroller's own decelerating one is used.
            if (dx != 0 || dy != 0) action.update(-dx, -dy, scrollDuration, scrollInterpolator ?: mDecelerateInterpolator)
        }
    }

    private companion object {
        const val DEFAULT_DURATION = 500
    }
}
