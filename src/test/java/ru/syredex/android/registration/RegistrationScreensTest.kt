/*
 * Drives the registration and feed screens end to end. Activities are opened by deep link through
 * Start.launch, and the inherited helpers tap, type into and read the views of each activity or
 * dialog; startedActivity gives the activity that each step opens. After the UI steps, each test
 * checks the cars and documents lists of the shared backend. That backend outlives a single test,
 * so the @Before step empties both lists, and the feature flag test removes its flag in a finally
 * block.
 */
package ru.syredex.android.registration

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.tabs.TabLayout
import contact.ContactInfoDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.ScreensTest
import start.Start

/** The first start's welcome and registration, its data transfer; from the feed: adding a car by its plate and its STS; the contact form. */
class RegistrationScreensTest : ScreensTest() {

    /** Each test starts as a new user, with no documents: the feed offers its adding only then. */
    @Before
    fun newUser() {
        backend.cars.clear()
        backend.documents.clear()
    }

    @Test
    fun `the feed's "Add a car" dialog takes a plate with a region of two digits and its STS, adds the car with the fines on its plate and ties it to the organization found`() {
        val main = Start.launch("finesapp://app/fines")
        // Leaves the adding screen open, which next offers an organization search.
        val adding = addCarFromFeed(main, "А123ВС", "77", "7701123456")
        // The STS number sits in a nested map under "sts", next to the car's plate.
        assertEquals(listOf("А123ВС" to "7701123456"), backend.cars.map { it["number"] to (it["sts"] as Map<*, *>)["number"] })
        type(adding, "North")
        tap(adding, "Search")
        // The result is picked by the start of its text, which holds the name, a line break and
        // further details.
        tap(adding, texts(adding).first { it.startsWith("North Freight LLC\n") })
        // The car must carry the id of the single organization document in the backend.
        assertEquals(backend.documents.single { it["type"] == "organization" }["id"], backend.cars.single()["organizationId"])
        tap(main, "Fines")
        assertTrue("Parking where it is forbidden" in texts(main))
    }

    @Test
    fun `a first start leads from the welcome through the registration of a car by its plate and the driver licence to the main screen with the car's fines`() {
        val splash = Start.launch("")
        // Three "Next" taps, then "Let's go"; the splash must then finish.
        repeat(3) { tap(splash, "Next") }
        tap(splash, "Let's go")
        assertTrue(splash.isFinishing)
        val registration = startedActivity()!!
        type(registration, "К321ВЕ", "50")
        tap(registration, "Next")
        type(registration, "7700123456")
        tap(registration, "Add")
        // The licence is typed with spaces; the backend keeps it as "7712345678", without them.
        type(registration, "77 12 345678")
        tap(registration, "Save")
        // Only the car with region 50 is checked, so other cars in the backend don't matter.
        assertEquals(listOf("К321ВЕ" to "7700123456"), backend.cars.filter { it["region"] == "50" }.map { it["number"] to (it["sts"] as Map<*, *>)["number"] })
        assertEquals(listOf("7712345678"), backend.documents.filter { it["type"] == "driverLicense" }.map { it["number"] })
        assertTrue(registration.isFinishing)
        val main = startedActivity()!!
        assertTrue(texts(main).contains("Speeding by 20 to 40 km/h"))
    }

    @Test
    fun `a first start whose STS step is skipped goes on to the driver licence and the main screen with the car's fines`() {
        val registration = skipWelcome()
        type(registration, "А123ВС", "77")
        tap(registration, "Next")
        tap(registration, "Skip")
        // Skipping the STS asks for confirmation; "OK" is looked up in the latest dialog's view
        // tree rather than the activity's.
        tap(registration, "OK", ShadowDialog.getLatestDialog().window!!.decorView)
        type(registration, "77 12 345678")
        tap(registration, "Save")
        assertTrue(registration.isFinishing)
        assertTrue(texts(startedActivity()!!).contains("Parking where it is forbidden"))
    }

    @Test
    fun `with the STS check on, the feed's adding and the first start's registration check the owner of the car's STS`() {
        @Suppress("UNCHECKED_CAST")
        val features = backend.registry["features"] as MutableList<Any?>
        features += "394"
        try {
            val adding = addCarFromFeed(Start.launch("finesapp://app/fines"), "Т777ТТ", "50", "5003777777")
            // With the flag on, the adding screen shows the owner line for this STS.
            assertTrue(texts(adding).contains("The STS owner since July 2016"))
            // The same check runs on the first start's registration, with another car and STS.
            val registration = skipWelcome()
            type(registration, "А123ВС", "77")
            tap(registration, "Next")
            type(registration, "7701123456")
            tap(registration, "Add")
            assertTrue(texts(registration).contains("The STS owner since March 2019"))
        } finally {
            features -= "394"
        }
    }

    @Test
    fun `the registration's data transfer tab shows its offer and takes over the cars of the user whose code is typed, and its close button closes the registration`() {
        val registration = skipWelcome()
        // The tab at index 2, the third one, is the data transfer; settling lets it lay out before
        // its text is searched.
        views(registration.window.decorView).filterIsInstance<TabLayout>().single().getTabAt(2)!!.select()
        Start.settle()
        val offer = views(registration.window.decorView).filterIsInstance<TextView>().single { it.text.startsWith("By taking over the data") }
        (offer.text as Spanned).getSpans(0, offer.length(), ClickableSpan::class.java).single().onClick(offer)
        val document = views(startedActivity()!!.window.decorView).filterIsInstance<WebView>().single()
        // The page's HTML is read back from the WebView's shadow, which keeps the last
        // loadDataWithBaseURL call.
        assertTrue(shadowOf(document).lastLoadDataWithBaseURL.data.contains("<h1>Offer</h1>"))
        type(registration, "4101QW7ER5")
        tap(registration, "Take over the data")
        // The typed code takes over another user's car, which then shows up in the backend with
        // its plate and region.
        assertTrue(backend.cars.any { it["number"] == "K456MP" && it["region"] == "199" })

        val toolbar = views(registration.window.decorView).filterIsInstance<Toolbar>().first { it.title == "Registration" }
        // The toolbar titled "Registration" has a single ImageButton, whose click must finish the
        // screen.
        views(toolbar).filterIsInstance<ImageButton>().single().performClick()
        assertTrue(registration.isFinishing)
    }

    @Test
    fun `the feed's "Write" sends the contact form and thanks the user`() {
        val main = Start.launch("finesapp://app/fines")
        tap(main, "Feed")
        tap(main, "Write")
        // "Write" opens a dialog; "Write to us" is looked up inside its window and opens the
        // contact form.
        tap(main, "Write to us", shownDialog(main)!!.dialog!!.window!!.decorView)
        val form = startedActivity()!!
        type(form, "ivan@example.org")
        tap(form, "Send")
        // A sent form is answered with a ContactInfoDialogFragment shown over the form.
        assertTrue(shownDialog(form) is ContactInfoDialogFragment)
    }

    /** A first start's registration, as the welcome's "Skip" opens it. */
    private fun skipWelcome(): Activity {
        // "Skip" on the welcome bypasses its pages and starts the registration at once.
        tap(Start.launch(""), "Skip")
        return startedActivity()!!
    }

    /** Adds a car through the feed's "Add a car" dialog of [main]: its plate, then its STS; gives the adding screen. */
    private fun addCarFromFeed(main: Activity, number: String, region: String, sts: String): Activity {
        tap(main, "Feed")
        tap(main, "Add")
        // The option is looked up in the dialog's own decor view, since a dialog's window is not
        // part of the activity's view tree.
        tap(main, "Add a car", shownDialog(main)!!.dialog!!.window!!.decorView)
        val adding = startedActivity()!!
        type(adding, number, region)
        tap(adding, "Next")
        type(adding, sts)
        tap(adding, "Add")
        return adding
    }
}
