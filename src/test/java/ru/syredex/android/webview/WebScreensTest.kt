package ru.syredex.android.webview

import android.content.pm.PackageManager
import android.view.View
import android.webkit.WebView
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import java.net.URL
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.syredex.android.R
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.prepay.PrepayContentFragment
import ru.syredex.android.receipt.ReceiptActivity
import ru.syredex.android.uin.qr.RenbeLixQrScanFragment
import start.ScreensTest
import start.Start

/** The app's web pages and the payment index's screen, as the user reaches them. */
class WebScreensTest : ScreensTest() {

    @Test
    fun `a payment's success page answers the page's bridge, and its receipt link opens the receipt, which opens in the web view`() {
        backend.screenPages["payment_success"] = mapOf("url" to "pages/payment_success", "isShowBackArrow" to true)
        searchUin("0355431010126010100012345")
        val controller = startedController()!!
        val paying = controller.get() as FragmentActivity
        type(paying, "Ivanov", "Ivan")
        tap(paying, "Bank card")
        val content = fragments(paying.supportFragmentManager).first { it is PrepayContentFragment }
        (content.javaClass.getDeclaredField("dialog").apply { isAccessible = true }.get(content) as AlertDialog).listView.performItemClick(null, 1, 1)
        views(paying.window.decorView).filterIsInstance<Button>().last { it.isShown }.performClick().also { Start.settle() }
        tap(paying, "Choose another bank")
        tap(paying, "North Bank", shownDialog(paying)!!.dialog!!.window!!.decorView)
        val bankPayment = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.data!!.lastPathSegment
        // Pausing and resuming the paying screen brings it back to the foreground, as on a return
        // from the bank; the success page is checked after this.
        controller.pause().resume().also { Start.settle() }

        val webView = views(paying.window.decorView).filterIsInstance<WebView>().single()
        val page = shadowOf(webView)
        assertEquals(System.getProperty("api.base_url") + "pages/payment_success", page.lastLoadedUrl)
        (page.getJavascriptInterface(JsBridge.NAME) as JsBridge).postMessage("exampleapp://bridge/get_app_info")
        Start.settle()
        assertTrue(page.lastEvaluatedJavascript.contains("\"command\":\"get_app_info\",\"data\":{\"appName\":\"Road fines and taxes\""))
        (page.getJavascriptInterface(JsBridge.NAME) as JsBridge).postMessage("exampleapp://bridge/calendars_get_events")
        Start.settle()
        // The calendar events command also gets an answer, here with success false.
        assertTrue(page.lastEvaluatedJavascript.contains("\"success\":false"))

        post("payment/sbp/$bankPayment/confirm")
        val receiptLink = Regex("href=\"([^\"]+)\"").find(URL(page.lastLoadedUrl).readText())!!.groupValues[1]
        page.webViewClient.shouldOverrideUrlLoading(webView, tapped(receiptLink))
        Start.settle()
        val receipt = startedActivity() as ReceiptActivity
        assertTrue(texts(receipt).containsAll(listOf("Payment order", "The document is being processed")))
        tap(receipt, "Open in browser")
        val browser = startedActivity()!!
        val receiptPage = shadowOf(views(browser.window.decorView).filterIsInstance<WebView>().single()).lastLoadedUrl
        assertTrue(URL(receiptPage).readText().contains("Payment order $bankPayment"))
    }

    @Test
    fun `the fuel link first shows the fuel onboarding stories`() {
        assertTrue(texts(Start.launch("finesapp://app/fuel")).containsAll(listOf("Pay for fuel from your car", "To the map")))
    }

    @Test
    fun `a payment index typed on its screen opens its fine's payment, and the QR button opens the scanner where there is a camera`() {
        // Gives the device a camera, which the test's name makes a condition for the QR button
        // opening the scanner.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        val main = Start.launch("finesapp://app/feed")
        tap(main, "Pay by UIN")
        val uinController = startedController()!!
        val uin = uinController.get() as FragmentActivity
        type(uin, "18810177260101000011")
        tap(uin, "Find and pay")
        val prepay = startedController()!!
        assertTrue(prepay.get() is PrepayActivity && texts(prepay.get()).any { "Speeding by 20 to 40 km/h" in it })
        // The prepay screen is torn down and the index screen resumed, so the QR button is tapped
        // on a live screen.
        prepay.pause().stop().destroy()
        uinController.pause().resume()

        uin.findViewById<View>(R.id.ivOderQrScan).performClick()
        Start.settle()
        assertTrue(fragments(uin.supportFragmentManager).any { it is RenbeLixQrScanFragment && it.isVisible })
    }

    @Test
    fun `the bottom bar's insurance and finance tabs show their pages, which stay once they say they are loaded`() {
        val main = Start.launch("finesapp://app/feed")
        for ((tab, page) in listOf("Insurance" to "insurance", "Finance" to "finance")) {
            tap(main, tab)
            val shown = fragments((main as FragmentActivity).supportFragmentManager).single { it is ActionWebViewFragment && it.isVisible }
            val webView = shadowOf(views(shown.requireView()).filterIsInstance<WebView>().single())
            assertEquals(System.getProperty("api.base_url") + "pages/$page", webView.lastLoadedUrl)
            // The served page's script calls the bridge; Robolectric runs none, so its calls are made as it makes them.
            Regex("postMessage\\('([^']+)'\\)").findAll(URL(webView.lastLoadedUrl).readText()).forEach { (webView.getJavascriptInterface(JsBridge.NAME) as JsBridge).postMessage(it.groupValues[1]) }
            // Up to twenty seconds of main looper time let the bridge calls reach the fragment
            // before the "No connection" check.
            ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS)
            assertTrue("No connection" !in texts(main))
        }
    }
}
