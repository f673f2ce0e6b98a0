/*
 * Checks that both the close icon and the close button dismiss the dialog fragment. Each dialog is
 * shown in a set-up AppCompatActivity under a fixed tag. After a click, the main looper is idled
 * before the fragment manager is asked whether that tag is still present.
 */
package dialog.close

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.syredex.android.R

@RunWith(RobolectricTestRunner::class)
class CloseableDialogFragmentTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * executePendingTransactions makes show() take effect at once, so requireDialog and
     * requireView find the dialog and its view instead of throwing.
     */
    private fun open(): CloseableDialogFragment = CloseableDialogFragment().also {
        it.show(activity.supportFragmentManager, "closeable")
        activity.supportFragmentManager.executePendingTransactions()
    }

    private fun isOpen(): Boolean {
        // Dismissal runs as a fragment transaction posted to the main looper, so the looper is
        // idled before the tag lookup.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentByTag("closeable") != null
    }

    @Test
    fun `the close icon and the close button each close the dialog`() {
        val first = open()
        assertTrue(first.requireDialog().isShowing)
        first.requireView().findViewById<android.view.View>(R.id.ivClose).performClick()
        assertFalse(isOpen())

        open().requireView().findViewById<android.view.View>(R.id.btnClose).performClick()
        assertFalse(isOpen())
    }
}
