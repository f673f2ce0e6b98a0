/*
 * Opens prepay screens either by searching a payment index or by a prepay deep link, then pays
 * through small helpers. fillPayer enters the names, pay presses the screen's last shown button,
 * the card page's WebView takes cards, and the methods dialog plus a bank dialog select SBP. SBP
 * payments are confirmed by posting to the backend with the id taken from the bank link, and the
 * screen shows the result after the activity resumes. Activity controllers are kept wherever a
 * test must pause or resume the screen itself.
 */
package ru.syredex.android.payment

import android.net.Uri
import android.webkit.WebView
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.wallet.PaymentsClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import ru.syredex.android.deeplink.DeepLinkActivity
import start.ScreensTest
import start.Start

/**
 * Paying a tax found by its payment index: by the bank's card page, by SBP through a bank's app, and
 * a declined card; paying fines: by Google Pay, two together, and by SBP that the bank confirms
 * later; the prepay screen of an order. In name order, as a paid debt leaves nothing to pay: SBP
 * pays one tax, the declined card leaves the other to the card that pays it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class PaymentsScreensTest : ScreensTest() {

    /** The prepay screen of the tax found by its payment index [uin]. */
    @Suppress("UNCHECKED_CAST")
    private fun prepay(uin: String = "18810177260101234567"): ActivityController<FragmentActivity> {
        searchUin(uin)
        // The cast holds only if the search started a FragmentActivity.
        return startedController() as ActivityController<FragmentActivity>
    }

    /**
     * Presses the last shown Button of the screen, where the pay button is expected to be, then
     * settles.
     */
    private fun pay(activity: FragmentActivity) =
        views(activity.window.decorView).filterIsInstance<android.widget.Button>().last { it.isShown }.performClick().also { Start.settle() }

    private fun fillPayer(activity: FragmentActivity) {
        // Shown fields get "Ivanov" and then "Ivan" in their order; any extra fields stay empty,
        // and a single field gets only the first name.
        views(activity.window.decorView).filterIsInstance<EditText>().filter { it.isShown }.zip(listOf("Ivanov", "Ivan")).forEach { (field, name) -> field.setText(name) }
    }

    /** Types [card] into the bank's card page, as its form would post it, and follows the page's result link. */
    private fun payOnCardPage(activity: FragmentActivity, card: String) {
        // Fails unless exactly one WebView is shown.
        val web = views(activity.window.decorView).filterIsInstance<WebView>().single()
        typeCard(web, card)
        Start.settle()
    }

    /** Chooses SBP in the prepay screen's methods dialog. */
    private fun chooseSbp(activity: FragmentActivity) {
        // Tapping the current method's label opens the methods dialog, whose list item at position
        // 1 is then clicked.
        tap(activity, "Bank card")
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1).also { Start.settle() }
    }

    /** Chooses a bank on the SBP screen; the link that opens its app. */
    private fun openBank(activity: FragmentActivity): Uri {
        tap(activity, "Choose another bank")
        tap(activity, "North Bank", shownDialog(activity)!!.dialog!!.window!!.decorView)
        // The bank's app opens through an activity start, whose intent is taken from the
        // application's record of started activities.
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.data!!
    }

    /** The bank's word that the SBP payment [id] is confirmed. */
    private fun confirmSbp(id: String?) {
        // The backend answers 200 when it accepts the confirmation.
        assertEquals(200, post("payment/sbp/$id/confirm"))
    }

    @Test
    fun `a payer is needed, and a card that the bank's page takes pays the tax`() {
        val activity = prepay().get()
        pay(activity)
        // Without a payer, pay does not open the card page.
        assertTrue(views(activity.window.decorView).none { it is WebView })

        fillPayer(activity)
        pay(activity)
        payOnCardPage(activity, "4111111111111111")
        assertTrue(texts(activity).containsAll(listOf("The tax is paid", "3100.00 ₽")))
    }

    @Test
    fun `SBP shows the sum, opens the chosen bank's app, and the payment that the bank confirmed is done on return`() {
        val controller = prepay("0355431010126010100012345")
        val activity = controller.get()
        fillPayer(activity)
        chooseSbp(activity)
        pay(activity)
        assertTrue("To pay: 440.00 ₽" in texts(activity))

        val bankLink = openBank(activity)
        assertEquals("qr.sbp.invalid", bankLink.host)
        // "44000" is the 440.00 ₽ sum in hundredths.
        assertEquals("44000", bankLink.getQueryParameter("sum"))
        // The payment id is the bank link's last path segment.
        confirmSbp(bankLink.lastPathSegment)
        // After the pause and resume that a return from the bank's app brings, the screen shows
        // the tax as paid.
        controller.pause().resume().also { Start.settle() }
        assertTrue("The tax is paid" in texts(activity))
    }

    /**
     * In name order this runs after the SBP test, whose capital S sorts before every lowercase
     * name, and before "a payer is needed", so this declined card and that test's accepted one
     * both act on the same default index.
     */
    @Test
    fun `a declined card leads to the error screen with its reason, whose card way opens the card page again`() {
        val activity = prepay().get()
        fillPayer(activity)
        pay(activity)
        payOnCardPage(activity, "4000000000000002")
        assertTrue("Insufficient funds on the card" in texts(activity))
        tap(activity, "By a bank card")
        // The error screen's card way shows one card page again.
        assertEquals(1, views(activity.window.decorView).filterIsInstance<WebView>().size)
    }

    @Test
    fun `a fine's Google Pay is paid by the card page where the device has no Google Pay, and by the wallet's card where it has`() {
        backend.addCar("A123BC", "77")
        val main = Start.launch("finesapp://app/fines")
        tap(main, "Parking where it is forbidden")
        tap(main, "Google Pay")
        val byCard = startedActivity() as FragmentActivity
        pay(byCard)
        assertEquals(1, views(byCard.window.decorView).filterIsInstance<WebView>().size)

        // With a wallet card set, the same tap pays by the wallet; the finally block clears it so
        // later tests start with none.
        PaymentsClient.setWalletCard("4111111111111111")
        try {
            tap(main, "Google Pay")
            val byWallet = startedActivity() as FragmentActivity
            pay(byWallet)
            assertTrue(texts(byWallet).containsAll(listOf("The fine is paid", "2000.00 ₽")))
        } finally {
            PaymentsClient.setWalletCard(null)
        }
    }

    /** The prepay screen that a prepay link of the fines [ids] opens. */
    @Suppress("UNCHECKED_CAST")
    private fun prepayLink(ids: String): ActivityController<FragmentActivity> {
        // The ids go comma-separated in fine_ids.
        Robolectric.buildActivity(DeepLinkActivity::class.java, DeepLinkActivity.createIntent(RuntimeEnvironment.getApplication(), "finesapp://app/finelist/prepay?fine_ids=$ids")).setup()
        Start.settle()
        return startedController() as ActivityController<FragmentActivity>
    }

    @Test
    fun `two fines of a prepay link are listed under its header, counted together, and paid by one card, which the fines list then shows`() {
        backend.cars += mapOf("id" to 901L, "number" to "B777OP", "region" to "99", "sts" to mapOf("number" to "7700123456"))
        val main = Start.launch("finesapp://app/fines")
        val activity = prepayLink("5001,5003").get()
        // The header sums both ticked fines: 250.00 + 1000.00 = 1250.00.
        tap(activity, "2 of 2, 1250.00 ₽")
        assertTrue(texts(activity).containsAll(listOf("[x] Speeding by 20 to 40 km/h 250.00 ₽", "[x] Seat belt not fastened 1000.00 ₽")))
        tap(activity, "[x] Seat belt not fastened 1000.00 ₽")
        // Unticking the 1000.00 fine leaves 250.00, shown as 280.00, that is 30.00 above the
        // fines, just as 1280.00 is once both are ticked again.
        assertTrue(texts(activity).any { ": 280.00 ₽" in it })
        tap(activity, "[ ] Seat belt not fastened 1000.00 ₽")
        tap(activity, texts(activity).single { "1280.00 ₽" in it })
        // Tapping that total's line opens the dialog about the commission.
        assertTrue("About the commission" in Start.texts(ShadowDialog.getLatestDialog().window!!.decorView))

        pay(activity)
        payOnCardPage(activity, "4111111111111111")
        assertTrue(texts(activity).containsAll(listOf("The fine is paid", "1250.00 ₽")))
        val fines = texts(main)
        // In the fines list the status sits two texts after the fine's title.
        assertEquals("Paid", fines[fines.indexOf("Speeding by 20 to 40 km/h") + 2])
    }

    @Test
    fun `an SBP payment that the bank confirms after the return is finished when the app comes back, and its fine is paid in the list`() {
        backend.documents += mapOf("id" to 950L, "type" to "inn", "number" to "500100732259")
        val controller = prepayLink("5004")
        val activity = controller.get()
        chooseSbp(activity)
        pay(activity)
        val payment = openBank(activity).lastPathSegment
        // The first return comes before the bank confirmed and the second comes after it, which
        // finishes the payment.
        controller.pause().stop().restart().resume().also { Start.settle() }
        confirmSbp(payment)
        controller.pause().stop().restart().resume().also { Start.settle() }

        // OK leaves the result, and the screen started next shows the fines list.
        tap(activity, "OK")
        val fines = texts(startedActivity()!!)
        assertEquals("Paid", fines[fines.indexOf("A fine not paid in time") + 2])
    }

    @Test
    fun `the SBP sum is that of the fines ticked, one of two unticked leaves the other's`() {
        val activity = prepayLink("5001,5003").get()
        tap(activity, "2 of 2, 1250.00 ₽")
        tap(activity, "[x] Seat belt not fastened 1000.00 ₽")
        chooseSbp(activity)
        pay(activity)
        // SBP asks for the ticked 250.00 fine plus 30.00.
        assertTrue("To pay: 280.00 ₽" in texts(activity))
    }

    @Test
    fun `an order's prepay screen lists the order at what the server says it owes`() {
        val activity = Start.launch("finesapp://app/finelist/prepay?order_id=7001")
        // The order id alone yields the line with its fine and the sum that the server reports.
        assertTrue(texts(activity).any { "Bailiffs' order: Seat belt not fastened 1000.00 ₽" in it })
    }
}
