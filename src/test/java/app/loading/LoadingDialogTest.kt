/*
 * Shows LoadingDialog through its static show and dismiss on a real activity's fragment manager
 * and finds it by its tag. The effect of show or dismiss is visible only after shown has run the
 * pending fragment transactions and the main looper's queue.
 */
package app.loading

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.syredex.android.R

@RunWith(RobolectricTestRunner::class)
class LoadingDialogTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val fragments: FragmentManager = activity.supportFragmentManager

    private fun shown(): LoadingDialog? {
        fragments.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        return fragments.findFragmentByTag("LoadingDialog") as LoadingDialog?
    }

    @Test
    fun `one dialog is shown with the first call's texts until it is dismissed`() {
        LoadingDialog.show(fragments, title = "Searching", subtitle = "for fines")
        shown()
        // This call comes while a dialog is shown, so it adds no second dialog and the first
        // call's title stays.
        LoadingDialog.show(fragments, title = "Other")

        val dialog = shown()!!
        assertFalse(dialog.isCancelable)
        assertEquals("Searching", dialog.requireView().findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(1, fragments.fragments.count { it is LoadingDialog })

        LoadingDialog.dismiss(fragments)
        assertNull(shown())
    }

    @Test
    fun `a long load shows its note after five seconds and hides it at nine`() {
        // The long-loading title, R.string.common_other, is expected to read "Other" once the note
        // is shown.
        LoadingDialog.show(fragments, checkLongLoading = true, longLoadingTitle = R.string.common_other)
        val block = shown()!!.requireView().findViewById<View>(R.id.longLoading)
        val looper = shadowOf(Looper.getMainLooper())

        // The clock moves to 4.5 s, then 5.5 s, then 9.5 s, one on each side of the five- and
        // nine-second marks, so only the middle check finds the note visible.
        looper.idleFor(Duration.ofMillis(4_500))
        assertEquals(View.GONE, block.visibility)
        looper.idleFor(Duration.ofMillis(1_000))
        assertEquals(View.VISIBLE, block.visibility)
        assertEquals("Other", block.findViewById<TextView>(R.id.tvLongLoadingTitle).text.toString())
        looper.idleFor(Duration.ofMillis(4_000))
        assertEquals(View.GONE, block.visibility)
    }
}
