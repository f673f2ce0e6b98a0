/*
 * Lays ten rows of fixed, different heights into a 400×300 RecyclerView that uses
 * LinearLayoutManagerAccurateOffset, scrolls it twice, and checks that computeVerticalScrollOffset
 * returns the exact pixels scrolled. Measure and layout are called by hand, since the list is
 * attached to no window.
 */
package ru.syredex.android.fines.details.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LinearLayoutManagerAccurateOffsetTest {

    @Test
    fun `the offset is the exact distance scrolled over rows of different heights`() {
        val context = RuntimeEnvironment.getApplication()
        val heights = listOf(100, 250, 40, 300, 120, 80, 200, 150, 60, 90)
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManagerAccurateOffset(context)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = heights.size
                // The view type is the position, so onCreateViewHolder can read that row's height
                // from heights by viewType.
                override fun getItemViewType(position: Int) = position
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                    View(parent.context).apply { layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heights[viewType]) }
                ) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
            }
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        // Sets the 300 px tall viewport in which the scrolls happen.
        list.layout(0, 0, 400, 300)

        list.scrollBy(0, 420)
        // 420 passes rows 0–2 (100 + 250 + 40 = 390) and 30 px of the 300 px row.
        assertEquals(420, list.computeVerticalScrollOffset())
        list.scrollBy(0, 300)
        // 300 more: rows 0–3 sum to 690, and 30 px into the 120 px row gives 720; the rows total
        // 1390, so the end at 1090 is not reached.
        assertEquals(720, list.computeVerticalScrollOffset())
    }
}
