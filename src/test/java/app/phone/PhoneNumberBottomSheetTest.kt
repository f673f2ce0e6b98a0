/*
 * Checks that the phone number sheet passes a tapped number to its callback and stays open, and
 * that its close view dismisses it. The sheet is shown in a themed context, and the main looper is
 * idled so the list lays out its rows. Then a row and the close view are clicked in turn.
 */
package app.phone

import android.view.ContextThemeWrapper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import ru.syredex.android.R

@RunWith(RobolectricTestRunner::class)
class PhoneNumberBottomSheetTest {

    /**
     * Wrapping the application in the app theme gives the views inflated for the sheet that
     * theme's attributes.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun `a tapped number reaches the listener, and close dismisses the sheet`() {
        val chosen = mutableListOf<String>()
        val sheet = PhoneNumberBottomSheet(context, listOf("+7 900 000-00-01", "+7 900 000-00-02")) { chosen += it }
        sheet.show()
        // Until the posted layout pass runs, the RecyclerView may have no children, and
        // getChildAt(1) would be null.
        ShadowLooper.idleMainLooper()
        val recycler = sheet.findViewById<RecyclerView>(R.id.phone_numbers_recycler)!!

        // Row 1 holds the second number, so exactly that string must reach the callback, and the
        // sheet must still be showing afterwards.
        recycler.getChildAt(1).performClick()
        assertEquals(listOf("+7 900 000-00-02"), chosen)
        assertEquals(true, sheet.isShowing)

        sheet.findViewById<View>(R.id.close)!!.performClick()
        assertEquals(false, sheet.isShowing)
    }
}
