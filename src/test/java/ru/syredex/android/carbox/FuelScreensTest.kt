package ru.syredex.android.carbox

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.syredex.android.deeplink.DeepLinkActivity
import start.ScreensTest
import start.Start

/** Paying for fuel at a station of the fuel link's map, by a new card, SBP or a card added before, each order followed to its end; the receipt's e-mail. */
class FuelScreensTest : ScreensTest() {

    /** The stations of the fuel link's map, on top of the screens that the link opens. */
    private fun stations(): Activity {
        Robolectric.buildActivity(DeepLinkActivity::class.java, DeepLinkActivity.createIntent(RuntimeEnvironment.getApplication(), "finesapp://app/fuel/map")).setup()
        Start.settle()
        return startedActivity()!!
    }

    /** The fuel flow's sheet. */
    private fun sheet(map: Activity): View = shownDialog(map)!!.dialog!!.window!!.decorView

    /** Orders 500 ₽ of AI-95 at the first station and taps [way] among the ways to pay, where the sheet shows it on the screen. */
    private fun order(map: Activity, way: String) {
        tap(map, texts(map).first { it.startsWith("North Road 1") })
        for (text in listOf("AI-95, 57.90 ₽/l", "Got it", "500 ₽", "Refuel")) tap(map, text, sheet(map))
        views(sheet(map)).filterIsInstance<TextView>().first { it.isShown && it.text == way && it.getGlobalVisibleRect(Rect()) }.performClick()
        Start.settle()
    }

    /** Confirms the payment; what it starts is left to [follow]. */
    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

    /** Pays the order on the card page that the flow opened, and hands the page's result back to the flow. */
    private fun payOnCardPage(map: Activity, card: String) {
        val started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()
        val bank = startedActivity()!!
        typeCard(views(bank.window.decorView).filterIsInstance<WebView>().single(), card)
        shadowOf(map).receiveResult(started, shadowOf(bank).resultCode, shadowOf(bank).resultIntent)
    }

    /** The screens, by their first text, that the flow shows until the paid order's. */
    private fun follow(map: Activity): List<String> {
        val seen = mutableListOf<String>()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            val shown = Start.texts(sheet(map))
            if (shown.first() != seen.lastOrNull()) seen += shown.first()
            if ("Send the receipt by e-mail" in shown) return seen
            Thread.sleep(50)
        }
        return seen
    }

    @Test
    fun `a card that the bank declines fails the payment, and one that it takes pays the order, followed through the fueling to its end`() {
        val map = stations()
        order(map, "New bank card")
        confirm()
        Start.settle()
        payOnCardPage(map, "4000000000000002")
        Start.settle()
        assertTrue("The payment failed" in Start.texts(sheet(map)))

        tap(map, "OK", sheet(map))
        order(map, "New bank card")
        confirm()
        Start.settle()
        payOnCardPage(map, "4111111111111111")
        assertEquals(listOf("The payment is in progress", "The payment is made"), follow(map).takeLast(2))
    }

    @Test
    fun `an SBP order waits for the bank's confirmation, then is followed to its end`() {
        val map = stations()
        order(map, "Fast payment system")
        tap(map, "North Bank", sheet(map))
        confirm()
        Start.settle()
        val bankApp = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        shadowOf(map).receiveResult(bankApp, Activity.RESULT_OK, null)
        Start.settle()
        assertEquals(200, post("fuel/sbp/${bankApp.data!!.lastPathSegment}/confirm"))
        assertEquals(listOf("Checking the payment", "The payment is in progress", "The payment is made"), follow(map))
    }

    @Test
    fun `a card added through 'Add a card' pays an order at once, followed to its end`() {
        val map = stations()
        tap(map, "Add a card")
        typeCard(views(map.window.decorView).filterIsInstance<WebView>().single(), "5555555555554444")
        Start.settle()
        order(map, "Bank card **** 4444")
        confirm()
        assertEquals(listOf("The payment is in progress", "The payment is made"), follow(map).takeLast(2))
    }

    @Test
    fun `the receipt's e-mail form refuses an empty address and sends a typed one`() {
        val map = stations()
        order(map, "OK")
        tap(map, "Send", sheet(map))
        assertTrue("Where to send the receipt" in Start.texts(sheet(map)))

        views(sheet(map)).filterIsInstance<EditText>().single { it.isShown }.setText("driver@mail.invalid")
        tap(map, "Send", sheet(map))
        assertTrue("The payment is made" in Start.texts(sheet(map)))
    }
}
