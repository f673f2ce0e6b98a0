/*
 * Launches the app on the fines tab by link, taps rows by their text through ScreensTest's tap,
 * and reads results from the activity, started activities, dialogs and the backend. Start.settle
 * runs pending work between steps. Lists are scrolled to their end before rows below the fold are
 * tapped. Most tests add a car to the backend before the tab opens, so that car's fines are
 * listed.
 */
package ru.syredex.android.fines

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import fines.dialog.HasNotMyFineDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.syredex.android.R
import ru.syredex.android.common.ui.photo.PhotoPagerActivity
import ru.syredex.android.prepay.PrepayActivity
import start.ScreensTest
import start.Start
import java.time.Duration

/** The fines' screens from the fines tab: a fine's details with its info, map and photos, "not my fine", partial payment, paying, a car's tab. */
class FinesScreensTest : ScreensTest() {

    private fun finesTab(): Activity {
        val activity = Start.launch("finesapp://app/fines")
        // The fines load after the tab opens: up to five more settles run while no shown text
        // starts with "Speeding"; the tab is returned either way, and later taps fail if the list
        // never came.
        repeat(5) { if (texts(activity).none { it.startsWith("Speeding") }) Start.settle() }
        return activity
    }

    @Test
    fun `a fine of the list opens its details, whose rows open its place, its info and its photos`() {
        // Put straight into the backend's car list with its own id and STS number, not through
        // addCar.
        backend.cars += mapOf("id" to 900L, "number" to "B777OP", "region" to "99", "sts" to mapOf("number" to "7700123456"))
        val activity = finesTab()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // a loader comes after 1 s only while the screen's config is awaited
        // No loader is shown once that second has passed.
        assertTrue(views(activity.window.decorView).none { it.id == R.id.pbLoading && it.isShown })
        tap(activity, "Speeding by 20 to 40 km/h")
        assertTrue(texts(activity).containsAll(listOf("18810177260101000011", "Tverskaya st., 1")))

        tap(activity, "Date")
        assertTrue(texts(activity).containsAll(listOf("Accrual date", "01.01.2026")))
        // Back closes the info and returns to the details, where "Place" is tapped next.
        activity.onBackPressed().also { Start.settle() }
        tap(activity, "Place")
        assertTrue(texts(activity).first().startsWith("Tverskaya st., 1"))
        activity.onBackPressed().also { Start.settle() }
        (views(activity.window.decorView).first { it.id == R.id.image && it.isShown }.parent as View).performClick()
        // The click just before goes to the parent of the first shown image, the photo row; its
        // controller is kept to drive the pager's lifecycle by hand below.
        val controller = startedController()!!
        val pager = controller.get()
        assertEquals(PhotoPagerActivity::class.java, pager.javaClass)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)).also { Start.settle() } // Picasso hands its loads over 200 ms apart
        val viewPager = views(pager.window.decorView).single { it is ViewPager2 } as ViewPager2
        assertTrue(views(viewPager).any { it is ImageView && it.drawable != null })

        // The second photo loads after the user went back from it: it is dropped, with no crash
        viewPager.setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        // The pager is paused, stopped and destroyed 20 ms after the switch, well before the 200
        // ms at which the second photo would arrive.
        controller.pause().stop().destroy()
        repeat(2) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)).also { Start.settle() } }
        // Only the first photo reached the cache's photos directory.
        assertEquals(listOf("1.png"), pager.cacheDir.resolve("photos").list()!!.toList())
    }

    @Test
    fun `a partly paid fine shows what is left, and once marked paid elsewhere owes nothing`() {
        backend.addCar("A123BC", "77")
        val activity = finesTab()
        tap(activity, "Parking where it is forbidden")
        tap(activity, "Partly paid: what is left to pay")
        assertTrue(texts(activity).containsAll(listOf("Left to pay", "Paid", "Fine amount")))
        activity.onBackPressed().also { Start.settle() }

        views(activity.window.decorView).filterIsInstance<RecyclerView>().filter { it.isShown }.forEach { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        Start.settle()
        tap(activity, "I paid it elsewhere")
        // After the mark, the fine owes "0 RUB" and reads "Paid".
        assertTrue(texts(activity).containsAll(listOf("0 RUB", "Paid")))
    }

    @Test
    fun `a fine's "Not enough data to pay" sends the report that the user writes`() {
        backend.addCar("A123BC", "77")
        val activity = finesTab()
        tap(activity, "Parking where it is forbidden")
        views(activity.window.decorView).filterIsInstance<RecyclerView>().filter { it.isShown }.forEach { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        Start.settle()
        tap(activity, "Not enough data to pay")
        // The dialog's views live in its own window, so both the edit text and Send are looked up
        // there.
        val dialog = shownDialog(activity)!!.dialog!!.window!!.decorView
        views(dialog).filterIsInstance<android.widget.EditText>().single().setText("No photo of the car")
        tap(activity, "Send", dialog)
        // No dialog is shown once the report was sent.
        assertEquals(null, shownDialog(activity))
        assertEquals("No photo of the car", ((backend.incorrectDataReports.last()["body"] as Map<*, *>)["userSelection"] as Map<*, *>)["message"])
    }

    @Test
    fun `the list's section link asks whose the fine is, and the last answer reports it`() {
        backend.addCar("A123BC", "77")
        val activity = finesTab()
        // The section link is found by the prefix of its text and tapped by its full text.
        tap(activity, views(activity.window.decorView).filterIsInstance<android.widget.TextView>().first { it.isShown && it.text.startsWith("r_7f1302") }.text.toString())
        // Six rounds, each ticking the compound button of the first answer and then pressing the
        // last shown enabled button; the cast fails if any other dialog is on top.
        repeat(6) {
            val dialog = shownDialog(activity) as HasNotMyFineDialog
            val root = dialog.dialog!!.window!!.decorView
            val answers = views(root).filterIsInstance<RecyclerView>().single()
            views(answers.getChildAt(0)).first { it is android.widget.CompoundButton }.performClick()
            Start.settle()
            views(root).filterIsInstance<android.widget.Button>().last { it.isShown && it.isEnabled }.performClick()
            Start.settle()
        }
        // After the six answers the dialog is gone, and a report of type "no-fine" reached the
        // backend.
        assertEquals(null, shownDialog(activity))
        assertTrue(backend.incorrectDataReports.any { it["type"] == "no-fine" })
    }

    @Test
    fun `a car added from the fines tab while the app runs gets its tab`() {
        val activity = finesTab()
        tap(activity, "Add a document")
        // The document type is chosen in the dialog's window.
        tap(activity, "Vehicle certificate", shownDialog(activity)!!.dialog!!.window!!.decorView)
        val adding = startedActivity()!!
        // Plate and region first, then Next, then the certificate number on the following step.
        type(adding, "Е555КХ", "77")
        tap(adding, "Next")
        type(adding, "7700111111")
        tap(adding, "Add")
        // The new tab's title joins plate and region with no space, and it appears in the fines
        // tab activity that was already running.
        assertTrue("Е555КХ77" in texts(activity))
    }

    @Test
    fun `the fines tab's pay button opens the payment, and so does a partly paid fine's "Pay the rest"`() {
        backend.addCar("A123BC", "77")
        // The first finesTab() serves only the pay button; the second call launches the tab again
        // for the partly paid fine.
        tap(finesTab(), "Fast payment system")
        assertEquals(PrepayActivity::class.java, startedActivity()?.javaClass)
        val activity = finesTab()
        tap(activity, "Parking where it is forbidden")
        tap(activity, "Partly paid: what is left to pay")
        tap(activity, "PAY THE REST")
        // The payment screen lists the fine at what is left, 2000.00.
        assertTrue(texts(startedActivity()!!).any { "Parking where it is forbidden 2000.00" in it })
    }
}
