package refresh

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Stands in for a pull-to-refresh layout library (not served), under the short member names the
 * code calls: pulling its content down from the top past a threshold shows the header and runs the
 * refresh listener; [q] shows the header running, [u] hides it.
 */
class RefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var listener: (() -> Unit)? = null
    private var header: View? = null
    private var maxDragRate = 1F
    private var downY = 0F

    /** Whether the header shows a running refresh. */
    var isRefreshing = false
        private set

    /** Sets the refresh listener. */
    fun H(onRefresh: () -> Unit) {
        listener = onRefresh
    }

    /** Sets the header view that shows while refreshing. */
    fun I(view: View) {
        header?.let(::removeView)
        header = view
        view.visibility = GONE
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Sets how far, in header heights, the content may be pulled. */
    fun F(rate: Float) {
        maxDragRate = rate
    }

    /** Shows the header running, without calling the listener. */
    fun q() {
        isRefreshing = true
        header?.visibility = VISIBLE
    }

    /** Hides the header: the refresh finished. */
    fun u() {
        isRefreshing = false
        header?.visibility = GONE
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = event.y
            MotionEvent.ACTION_MOVE -> {
                val dy = event.y - downY
                val content = (0 until childCount).map(::getChildAt).firstOrNull { it !== header }
                if (isEnabled && dy > touchSlop() && content?.canScrollVertically(-1) == false) return true
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP && isEnabled && !isRefreshing &&
            abs(event.y - downY) > touchSlop() * 4 * maxDragRate
        ) {
            q()
            listener?.invoke()
        }
        return true
    }

    private fun touchSlop() = 8 * resources.displayMetrics.density
}
