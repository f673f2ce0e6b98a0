/*
 * Feeds a DelegateAdapter a mixed list of item types inside a real RecyclerView, checks the view
 * each row is bound to, and checks that a tap on an action row reaches the adapter's listener with
 * its item.
 */
package recycler

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import delegates.ActionItem
import delegates.InfoItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.syredex.android.R
import sbp.SbpBankFooterItem
import sbp.SbpBankHeaderItem
import sbp.SbpBankItem

@RunWith(RobolectricTestRunner::class)
class DelegateAdapterTest {

    /**
     * The app theme wraps the test application, so the rows' views can resolve the theme's
     * attributes when they are inflated.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun `the rows show their items, and a tapped action reaches the listener`() {
        val tapped = mutableListOf<Any>()
        // Collects every item the listener gets; the second argument is ignored.
        val adapter = DelegateAdapter { item, _ -> tapped += item }
        val recycler = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        adapter.submitItems(
            mutableListOf(InfoItem("Paid"), SbpBankHeaderItem(), SbpBankItem(android.R.drawable.ic_dialog_info),
                SbpBankFooterItem(), ActionItem("Details"))
        )
        // A RecyclerView creates child views only in a layout pass, so it is measured and laid out
        // at exactly 1000 by 1000 pixels before its children are read.
        val size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        recycler.measure(size, size)
        recycler.layout(0, 0, 1000, 1000)
        val rows = (0 until recycler.childCount).map { recycler.getChildAt(it) }

        assertEquals("Paid", (rows[0] as TextView).text.toString())
        assertEquals(context.getString(R.string.sbp_subheader), (rows[1] as TextView).text.toString())
        assertEquals(true, (rows[2] as ImageView).drawable != null)
        // The exact class is compared, so the footer row must be a bare View and not a subclass
        // such as TextView.
        assertEquals(View::class.java, rows[3].javaClass)
        rows[4].performClick()
        // The expected item is a new ActionItem, so this holds only while ActionItem is equal by
        // value.
        assertEquals(listOf<Any>(ActionItem("Details")), tapped)
    }
}
