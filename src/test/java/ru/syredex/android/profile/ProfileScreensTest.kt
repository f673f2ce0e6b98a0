/*
 * Drives the profile screens the way a user would, under Robolectric. Each test launches the app
 * on the fines link, opens the feed, taps through screens by their visible texts, and checks what
 * is shown, started or stored by the fake backend. Helpers inherited from ScreensTest carry every
 * tap, typing and lookup. Start.settle runs pending work after steps such as a restart, so the
 * screen is current before the next check. The backend's cars and documents persist across tests,
 * so the tests that add several of them clear the lists in finally blocks.
 */
package ru.syredex.android.profile

import adapter.HeaderItem
import adapters.ProfileAdapter
import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.webview.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.syredex.android.profile.top.common.ProfileCommonDocumentActivity
import ru.syredex.android.taxes.add.combo.AddTaxDocsActivity
import start.ScreensTest
import start.Start
import widget.WidgetItem
import widgets.FeedAdapter
import java.time.Duration

/** The profile from the feed: the user's cars and the documents still to add, each opening its screen; the notification settings; the feed's OSAGO widget. */
class ProfileScreensTest : ScreensTest() {

    /**
     * Opens the menu through the feed's Profile widget and returns the controller of the activity
     * that tap started, so tests can pause and resume it. The `!!` fails the test if nothing was
     * started.
     */
    private fun profileMenu(): ActivityController<out Activity> {
        val main = Start.launch("finesapp://app/fines")
        tap(main, "Feed")
        tapWidget(main, "Profile")
        return startedController()!!
    }

    /** Taps the button [text] of one of the feed's widgets, which the feed scrolls to first. */
    private fun tapWidget(main: Activity, text: String) {
        // The feed is the first shown RecyclerView in the main window; hidden lists are skipped.
        val widgets = views(main.window.decorView).filterIsInstance<RecyclerView>().first { it.isShown }
        // Scrolls to the first widget whose button title equals the text, because a RecyclerView
        // binds only the rows it lays out. If no widget matches, indexOfFirst gives -1, which is
        // passed on as is.
        widgets.scrollToPosition((widgets.adapter as FeedAdapter).currentList.indexOfFirst { (it as WidgetItem).button?.title?.text == text })
        // Lets the scroll bind the widget's views before tap searches for the text.
        Start.settle()
        tap(main, text)
    }

    @Test
    fun `the profile lists the user's car and the documents to add, opens the car's card and a document's adding, and adds an organization as typed`() {
        // The car is in the backend before the profile loads, and it is shown as plate and region
        // joined: "A123BC77".
        backend.addCar("A123BC", "77")
        val controller = profileMenu()
        val menu = controller.get()
        tap(menu, "Profile and documents")
        // With no documents stored, each document type is offered as an "Add: ..." row.
        assertTrue(texts(menu).containsAll(listOf("Add: a driver licence", "Add: a passport", "Add: an organization")))

        tap(menu, "Add: a passport")
        // A passport is added on the tax documents screen, not on AddingActivity.
        assertEquals(AddTaxDocsActivity::class.java, startedActivity()?.javaClass)
        tap(menu, "Add: an organization")
        val organization = startedActivity()!!
        assertEquals(AddingActivity::class.java, organization.javaClass)
        views(organization.window.decorView).filterIsInstance<EditText>().first().performClick()
        // Clicking the first field opens a popup list, and its second entry is picked by position.
        views(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView).filterIsInstance<ListView>().single().performItemClick(null, 1, 1)
        // Fills the adding screen's fields in order with these three values.
        type(organization, "Sole trader", "Ivanov Pavel", "770112345678")
        tap(organization, "Add")
        // Cycling the menu through pause, stop, restart and resume brings it back to the
        // foreground, as after the adding screen closes; this is when the profile reads its
        // documents again.
        controller.pause().stop().restart().resume()
        Start.settle()
        // The new organization's row starts with the typed name followed by a line break.
        assertTrue(texts(menu).any { it.startsWith("Ivanov Pavel\n") })
        tap(menu, texts(menu).first { "A123BC77" in it })
        val car = startedActivity()!!
        assertEquals(ProfileCommonDocumentActivity::class.java, car.javaClass)
        // The new car has neither a PTS nor a policy, so both are offered.
        assertTrue(texts(car).containsAll(listOf("Add the PTS", "Add an OSAGO policy")))
    }

    @Test
    fun `the profile puts each section's header on a line of its own above its rows, with nothing between two cars or two organizations`() {
        backend.addCar("M001MM", "77")
        backend.addCar("M002MM", "77")
        // Four documents of three types, two of them organizations, next to the two cars. Each
        // takes the next id from the backend's counter.
        for ((type, number) in listOf("inn" to "772812345690", "passport" to "4510123456", "organization" to "7701234567", "organization" to "5009876543")) {
            backend.documents += mapOf("id" to backend.ids.getAndIncrement(), "type" to type, "number" to number, "inn" to number, "name" to "Firm $number", "kind" to 4)
        }
        try {
            val menu = profileMenu().get()
            tap(menu, "Profile and documents")
            assertTrue(texts(menu).none { "DocumentItemComparator" in it })
            val rows = views(menu.window.decorView).filterIsInstance<RecyclerView>().single { it.adapter is ProfileAdapter }
            val headers = (0 until rows.adapter!!.itemCount).filter { (rows.adapter as ProfileAdapter).getItem(it) is HeaderItem }
            // Each of the three headers must span 2 in the grid's span lookup, while the rows
            // between them share lines.
            assertEquals(listOf(2, 2, 2), headers.map { (rows.layoutManager as GridLayoutManager).spanSizeLookup.getSpanSize(it) })
        } finally {
            // The class's other tests start from a profile without these documents and cars.
            backend.documents.clear()
            backend.cars.clear()
        }
    }

    @Test
    fun `the profile reads the documents again when it comes back from another screen`() {
        val menu = profileMenu()
        tap(menu.get(), "Profile and documents")
        // The document reaches the backend only after the menu has shown, so it can appear only if
        // the profile asks again.
        backend.documents += mapOf("id" to 9000L, "type" to "inn", "number" to "500100732259")
        // The return to the foreground is what must trigger the new request.
        menu.pause().stop().restart().resume()
        Start.settle()
        assertTrue(texts(menu.get()).any { "500100732259" in it })
    }

    @Test
    fun `the car's card adds its STS, PTS and OSAGO policy with a photo and shows them, renews the policy on the OSAGO page, removes it, and changes the stored PTS`() {
        backend.addCar("B456CE", "77")
        val menu = profileMenu().get()
        tap(menu, "Profile and documents")
        tap(menu, texts(menu).first { "B456CE77" in it })
        val card = startedController()!!
        // Types the values into the screen's fields in order, then taps the button named by save.
        fun fill(screen: Activity, values: List<String>, save: String) {
            type(screen, *values.toTypedArray())
            tap(screen, save)
        }
        // The STS screen saves with "Save" and the PTS screen with "Add". The PTS takes a number
        // and a date typed as eight digits.
        for ((add, values, save) in listOf(Triple("Add the STS", listOf("7700123456"), "Save"), Triple("Add the PTS", listOf("7700654321", "01022020"), "Add"))) {
            tap(card.get(), add)
            // The card stays paused and stopped while the child screen is in front, then is
            // restarted so it shows the saved document.
            card.pause().stop()
            fill(startedActivity()!!, values, save)
            card.restart().resume()
            Start.settle()
        }
        tap(card.get(), "Add an OSAGO policy")
        // Granted before the photo tap, so the tap starts an activity for result, which the next
        // line answers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        tap(card.get(), "Take a photo of the policy")
        // Answers that request with RESULT_OK and a 40 by 30 bitmap in the "data" extra, the way a
        // camera capture returns its thumbnail.
        shadowOf(card.get()).receiveResult(shadowOf(card.get()).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)))
        // The policy's three fields are filled on the card itself, not on a started screen.
        fill(card.get(), listOf("ХХХ", "0123456789", "31.12.2027"), "Save")
        // Stored numbers come back grouped, so "7700123456" shows as "77 00 123456".
        assertTrue(texts(card.get()).containsAll(listOf("77 00 123456", "77 00 654321", "ХХХ 0123456789", "Valid until 31.12.2027")))

        tap(card.get(), "Renew")
        // The payment button is searched in the shown dialog's window, not the card's.
        tap(card.get(), "Go to payment", shownDialog(card.get())!!.dialog!!.window!!.decorView)
        assertEquals("https://osago.finesapp.example/buy", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
        tap(card.get(), "ХХХ 0123456789")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // Picasso's dispatcher batches its results for a while
        Start.settle()
        // The policy page counts as showing the photo once a visible ImageView holds a
        // BitmapDrawable.
        assertTrue(views(card.get().window.decorView).filterIsInstance<ImageView>().any { it.isShown && it.drawable is BitmapDrawable })
        // The delete control has no text, so it is found by its content description.
        views(card.get().window.decorView).first { it.isShown && it.contentDescription == "Delete" }.performClick()
        // The removal is confirmed in the latest dialog.
        tap(card.get(), "Remove", ShadowDialog.getLatestDialog().window!!.decorView)
        assertFalse("ХХХ 0123456789" in texts(card.get()))

        tap(card.get(), "77 00 654321")
        card.pause().stop()
        // The first field is typed empty and only the date is retyped. The backend then stores the
        // date as "02.02.2021".
        fill(startedActivity()!!, listOf("", "02022021"), "Save")
        assertEquals("02.02.2021", (backend.cars.single { it["number"] == "B456CE" }["pts"] as Map<*, *>)["issueDate"])
    }

    @Test
    fun `the feed's OSAGO widget offers the policy found for the car picked and adds it to that car`() {
        backend.addCar("K456MH", "50")
        // With two cars, the widget asks in a dialog which car to check.
        backend.addCar("E777KX", "99")
        val main = Start.launch("finesapp://app/fines")
        tap(main, "Feed")
        tapWidget(main, "Check")
        // Both taps search the dialog's window: first the car, then the offer to add the policy
        // found for it.
        tap(main, "K456MH50", shownDialog(main)!!.dialog!!.window!!.decorView)
        tap(main, "Add the policy", shownDialog(main)!!.dialog!!.window!!.decorView)
        // Only K456MH gets the policy, and only once.
        assertEquals(listOf("ККК0004445556"), (backend.cars.single { it["number"] == "K456MH" }["policies"] as List<*>).map { (it as Map<*, *>)["number"] })
        // The same policy again: the server refuses it, and the feed shows why.
        tapWidget(main, "Check")
        tap(main, "K456MH50", shownDialog(main)!!.dialog!!.window!!.decorView)
        tap(main, "Add the policy", shownDialog(main)!!.dialog!!.window!!.decorView)
        // The refusal text is looked for in the main window.
        assertTrue("This policy is added already" in texts(main))
    }

    @Test
    fun `the feed names each document of the user in words`() {
        backend.documents += listOf(mapOf("id" to 9101L, "type" to "driverLicense", "number" to "7712345678"), mapOf("id" to 9102L, "type" to "inn", "number" to "772812345690"))
        try {
            val main = Start.launch("finesapp://app/fines")
            tap(main, "Feed")
            val feed = views(main.window.decorView).filterIsInstance<RecyclerView>().first { it.isShown }.adapter as FeedAdapter
            // Widget texts are read from the adapter's current list, so widgets scrolled off
            // screen count too.
            assertTrue(feed.currentList.map { (it as WidgetItem).text?.text }.containsAll(listOf("Your driver licence", "Your INN")))
        } finally {
            backend.documents.clear()
        }
    }

    @Test
    fun `the menu's support rows open support's web page in the menu's place`() {
        // Cast so its support fragment manager can be searched for the web page.
        val menu = profileMenu().get() as FragmentActivity
        tap(menu, "Questions and answers")
        // The web page opens as a fragment inside the menu activity, not as a new activity.
        assertTrue(fragments(menu.supportFragmentManager).any { it is WebViewFragment })
        // Back leaves the web page so the Support row can be tapped.
        menu.onBackPressed()
        tap(menu, "Support")
        // The support link is a ClickableSpan in the first shown Spanned text. Exactly one span is
        // expected, and it is clicked by calling onClick directly.
        val description = views(menu.window.decorView).filterIsInstance<TextView>().first { it.isShown && it.text is Spanned }
        (description.text as Spanned).getSpans(0, description.length(), ClickableSpan::class.java).single().onClick(description)
        Start.settle()
        assertTrue(fragments(menu.supportFragmentManager).any { it is WebViewFragment })
    }

    @Test
    fun `the notification settings keep the e-mail and the phone typed into their dialogs`() {
        tap(profileMenu().get(), "Settings")
        val settings = startedActivity()!!
        // field is the index among the shown text fields: 0 takes the e-mail and 1 the phone. Each
        // field opens its own dialog on click.
        listOf("ivan@example.org", "9161234567").forEachIndexed { field, value ->
            views(settings.window.decorView).filterIsInstance<EditText>().filter { it.isShown }[field].performClick()
            val dialog = ShadowDialog.getLatestDialog().window!!.decorView
            views(dialog).filterIsInstance<EditText>().first().setText(value)
            // button1 is the dialog's positive button.
            dialog.findViewById<View>(android.R.id.button1).performClick()
            Start.settle()
        }
        // The phone is shown with a leading 7, so "9161234567" becomes "79161234567".
        assertTrue(texts(settings).containsAll(listOf("ivan@example.org", "79161234567")))
    }

    @Test
    fun `the settings' "Turn on" asks for the notifications permission and closes its dialog and the row on the answer`() {
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        // Notifications start disabled, so the settings offer "Turn on".
        notifications.setNotificationsEnabled(false)
        tap(profileMenu().get(), "Settings")
        val settings = startedActivity()!!
        // The first tap hits the row and the second the dialog's own button.
        tap(settings, "Turn on")
        tap(settings, "Turn on", shownDialog(settings)!!.dialog!!.window!!.decorView)
        val request = shadowOf(settings).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // Enabled before the grant is delivered, as the system would be after a real grant.
        notifications.setNotificationsEnabled(true)
        settings.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        Start.settle()
        // After the answer, both the dialog and the row are gone.
        assertNull(shownDialog(settings))
        assertFalse("Turn on" in texts(settings))
    }
}
