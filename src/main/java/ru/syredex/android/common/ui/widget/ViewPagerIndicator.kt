package ru.syredex.android.common.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import ru.syredex.android.R

/** A row of dots, one for each page of a ViewPager2, the current page's dot marked. */
class ViewPagerIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val dotSize = resources.getDimension(R.dimen.pager_indicator_dot)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var count = 0
    private var selected = 0

    fun setupViewPager2(pager: ViewPager2) {
        count = pager.adapter?.itemCount ?: 0
        selected = pager.currentItem
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selected = position
                invalidate()
            }
        })
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Each dot takes its size and a gap of the same size after it, the last one without the gap.
        val width = (dotSize * (2 * count - 1).coerceAtLeast(0)).toInt() + paddingLeft + paddingRight
        val height = dotSize.toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val radius = dotSize / 2
        for (page in 0 until count) {
            paint.color = ContextCompat.getColor(
                context,
                if (page == selected) R.color.pager_indicator_selected else R.color.pager_indicator
            )
            canvas.drawCircle(paddingLeft + radius + page * 2 * dotSize, paddingTop + radius, radius, paint)
        }
    }
}
