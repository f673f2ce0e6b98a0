/*
 * Opens each link through DeepLinkActivity's own intent, lets Start settle the work that follows,
 * and inspects the activity started last. ScreensTest's helpers read the texts, type and tap.
 * Tests check the screen's type or its shown texts, or the URL a WebView loaded; for the STS link
 * they check what the backend stored for the car.
 */
package ru.syredex.android.deeplink

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.syredex.android.R
import ru.syredex.android.communal.CommunalActivity
import ru.syredex.android.fines.details.FineDetailsActivity
import start.ScreensTest
import start.Start

/** The app links that DeepLinkIntentFactory decodes, opened through the deep link entry. */
class DeepLinkScreensTest : ScreensTest() {

    /** The screen on top after the entry opened [link]. */
    private fun open(link: String): Activity {
        Robolectric.buildActivity(DeepLinkActivity::class.java, DeepLinkActivity.createIntent(RuntimeEnvironment.getApplication(), link)).setup()
        Start.settle()
        // startedActivity() is non-null only if the entry started another screen; otherwise the !!
        // fails the test.
        return startedActivity()!!
    }

    @Test
    fun `an app link that the factory decodes opens its screen, the registration at the driver licence, the communal payments, a web page or a modal one`() {
        assertTrue(texts(open("motorapp://app/registration/dl")).containsAll(listOf("Driver licence", "Save")))
        assertTrue(open("finesapp://app/communal") is CommunalActivity)
        val page = open("finesapp://app/webview?url=https://pages.invalid/news")
        // The plain webview link does not load its url parameter directly: the page loaded is the
        // link itself moved onto the https host, with the url parameter kept.
        assertEquals("https://finesapp.example/app/webview?url=https://pages.invalid/news", shadowOf(views(page.window.decorView).filterIsInstance<WebView>().single()).lastLoadedUrl)
        val about = System.getProperty("api.base_url") + "pages/about"
        // The modal link is opened by Start.launch, and a url under the API base is loaded exactly
        // as given.
        val modal = shadowOf(views(Start.launch("finesapp://app/webview_modal?url=$about").window.decorView).filterIsInstance<WebView>().single())
        assertEquals(about, modal.lastLoadedUrl)
    }

    @Test
    fun `a fine link whose id is no number opens the fine's screen`() {
        // An id that is not a number still opens the details screen.
        assertTrue(open("finesapp://app/finelist/fine?fine_id=abc") is FineDetailsActivity)
    }

    @Test
    fun `a car's STS link adds the typed certificate to that car`() {
        backend.addCar("A123BC", "77")
        // The link names the car by the id that the backend gave to the car just added, and the
        // screen shows that car's plate and region.
        val sts = open("finesapp://app/profile/add/car/sts?car_id=${backend.cars.last()["id"]}")
        assertTrue("A123BC 77" in texts(sts))
        type(sts, "7700123456")
        tap(sts, "Add")
        assertEquals("7700123456", (backend.cars.last()["sts"] as Map<*, *>)["number"])
    }

    @Test
    fun `the stories link shows its source's stories, a tap on the right goes on, and a button's action shows its message`() {
        val stories = open("finesapp://app/fullscreen_stories?source=welcome")
        assertTrue(texts(stories).containsAll(listOf("Pay fines with a discount", "1 / 2")))
        val touchArea = stories.findViewById<View>(R.id.touchArea)
        val now = SystemClock.uptimeMillis()
        // A down and an up 10 ms apart at x = 1000 make a tap on the right of the touch area,
        // which moves from story 1 of 2 to story 2 of 2.
        touchArea.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1000f, 100f, 0))
        touchArea.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1000f, 100f, 0))
        Start.settle()
        assertTrue(texts(stories).containsAll(listOf("Taxes by your INN", "2 / 2")))
        tap(stories, "How it works")
        // The message is read from the views of the dialog window that the button's action opened.
        assertTrue("The tax service finds the taxes of the INN that you add." in Start.texts(shownDialog(stories)!!.dialog!!.window!!.decorView))
    }
}
