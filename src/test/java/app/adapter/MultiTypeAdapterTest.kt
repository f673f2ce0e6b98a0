/*
 * Calls MultiTypeAdapter's RecyclerView methods directly, without laying out a list, to check the
 * view made for each block type and how a new list is diffed.
 */
package app.adapter

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import blocks.ButtonBlock
import blocks.DividerBlock
import blocks.ImageBlock
import blocks.ListBlock
import blocks.LoaderBlock
import blocks.SpacerBlock
import blocks.TitleBlock
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.syredex.android.R

@RunWith(RobolectricTestRunner::class)
class MultiTypeAdapterTest {

    /**
     * MaterialButton needs a Material Components theme, so the views are made from a context
     * themed with the app's theme.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun `each submitted item gets the view of its own holder`() {
        val adapter = MultiTypeAdapter { _, _ -> }
        val items = listOf(TitleBlock(), DividerBlock(), SpacerBlock(), ButtonBlock(), LoaderBlock(), ImageBlock(), ListBlock())
        adapter.submitList(items)

        // onCreateViewHolder needs a parent to inflate into; this list is never attached or laid
        // out.
        val parent = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        // Each position's view type picks a holder, and only the class of its root view is
        // compared, in item order.
        val views = items.indices.map { adapter.onCreateViewHolder(parent, adapter.getItemViewType(it)).itemView.javaClass }

        assertEquals(
            listOf(TextView::class.java, View::class.java, Space::class.java, MaterialButton::class.java,
                ProgressBar::class.java, ImageView::class.java, LinearLayout::class.java),
            views
        )
    }

    @Test
    fun `a reordered list is reported as a move and the adapter holds the new order`() {
        val adapter = MultiTypeAdapter { _, _ -> }
        val title = TitleBlock()
        val divider = DividerBlock()
        adapter.submitList(listOf(title, divider))
        val moves = mutableListOf<Pair<Int, Int>>()
        // The observer is registered after the first submitList, so it records only the changes
        // from the second list.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                moves += fromPosition to toPosition
            }
        })

        adapter.submitList(listOf(divider, title))

        // Swapping two items is reported as one move, the title from 0 to 1. The check runs right
        // after submitList, which shows the diff is applied before submitList returns.
        assertEquals(listOf(0 to 1), moves)
        assertEquals(listOf<Any>(divider, title), adapter.items)
    }
}
