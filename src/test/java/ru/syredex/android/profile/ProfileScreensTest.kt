package ru.syredex.android.profile

import android.app.Activity
import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import ru.syredex.android.profile.top.common.ProfileCommonDocumentActivity
import ru.syredex.android.taxes.add.combo.AddTaxDocsActivity
import start.ScreensTest
import start.Start

/** The profile from the feed: the user's cars and the documents still to add, each opening its screen; the notification settings. */
class ProfileScreensTest : ScreensTest() {


    private fun profileMenu(): Activity {
        val main = Start.launch("finesapp://app/fines")
        tap(main, "Feed")
        tap(main, "Profile")
        return startedActivity()!!
    }

    @Test
    fun `the profile lists the user's car and the documents to add, and opens the car's card and a document's adding`() {
        backend.addCar("A123BC", "77")
        val menu = profileMenu()
        tap(menu, "Profile and documents")
        assertTrue(texts(menu).containsAll(listOf("Add: a driver licence", "Add: a passport", "Add: an organization")))

        tap(menu, "Add: a passport")
        assertEquals(AddTaxDocsActivity::class.java, startedActivity()?.javaClass)
        tap(menu, texts(menu).first { "A123BC77" in it })
        val car = startedActivity()!!
        assertEquals(ProfileCommonDocumentActivity::class.java, car.javaClass)
        assertTrue(texts(car).containsAll(listOf("Add the PTS", "Add an OSAGO policy")))
    }

    @Test
    fun `the notification settings keep the e-mail and the phone typed into their dialogs`() {
        tap(profileMenu(), "Settings")
        val settings = startedActivity()!!
        listOf("ivan@example.org", "9161234567").forEachIndexed { field, value ->
            views(settings.window.decorView).filterIsInstance<EditText>().filter { it.isShown }[field].performClick()
            val dialog = ShadowDialog.getLatestDialog().window!!.decorView
            views(dialog).filterIsInstance<EditText>().first().setText(value)
            dialog.findViewById<View>(android.R.id.button1).performClick()
            Start.settle()
        }
        assertTrue(texts(settings).containsAll(listOf("ivan@example.org", "79161234567")))
    }
}
