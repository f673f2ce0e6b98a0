/*
 * Screen tests for the taxes tab. Each test opens an activity by deep link and steps through the
 * tab's popup, list, details and dialogs with the inherited tap, type and texts helpers. It then
 * checks what is shown or what reached the backend. Before each test, the backend holds the user's
 * INN document once and no passport, so tests that need other documents add them or remove the INN
 * themselves. tax() is the common path to a tax's details: it closes the popup, scrolls the list
 * to the title, opens it and waits for its document line.
 */
package ru.syredex.android.taxes

import android.app.Activity
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.partialpay.PartialPayDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import payment.view2.TaxesListFragment
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.taxes.add.combo.AddTaxDocsActivity
import ru.syredex.android.taxes.details.movetopaid.MoveToPaidTaxDialog
import start.ScreensTest
import start.Start
import java.time.Duration

/** The taxes' screens from the taxes tab, for the taxes that the stand-in holds on the user's INN. */
class TaxesScreensTest : ScreensTest() {

    /**
     * Keeps only buttons that are shown and enabled, in view tree order, so first() and last()
     * pick among the dialog's visible choices.
     */
    private fun dialogButtons(activity: Activity) =
        views(shownDialog(activity)!!.dialog!!.window!!.decorView).filterIsInstance<Button>().filter { it.isShown && it.isEnabled }

    @Before
    fun userInn() {
        // The INN is added only when missing, so it isn't duplicated when the backend still holds
        // it from an earlier test.
        if (backend.documents.none { it["number"] == "500100732259" }) {
            backend.documents.add(mapOf("type" to "inn", "number" to "500100732259", "id" to 77L))
        }
        // Passports are dropped so taxes found by passport appear only in the test that adds one.
        backend.documents.removeAll { it["type"] == "passport" }
    }

    /** Scrolls the taxes list down, as the user does, until it shows [text]. */
    private fun scrollTo(activity: Activity, text: String) {
        val list = views(activity.window.decorView).filterIsInstance<RecyclerView>().first { it.isShown }
        // Checks the texts before each scroll, so a title already on screen needs no scrolling.
        // When no position shows it, the loop just ends and the caller's assertion fails.
        for (position in 0 until list.adapter!!.itemCount) {
            if (text in texts(activity)) return
            list.scrollToPosition(position)
            // Idling lets the list lay out the rows at the new position before the next check.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The details of the tax of [title], found by [document], once they have loaded (the tab's popup closed first). */
    private fun tax(title: String, document: String = "INN 500100732259"): Activity {
        val activity = Start.launch("finesapp://app/taxes")
        tap(activity, "Got it", shownDialog(activity)!!.dialog!!.window!!.decorView)
        scrollTo(activity, title)
        tap(activity, title)
        // Settles up to five times, skipping the rest once the document line is shown.
        repeat(5) { if (document !in texts(activity)) Start.settle() }
        assertTrue(texts(activity).containsAll(listOf(document, title)))
        return activity
    }

    @Test
    fun `an INN added through its deep link is saved, and the taxes tab then lists its taxes under the server's title, with its widget and popup`() {
        // The INN is removed first so the adding screen starts from a user with none.
        backend.documents.removeAll { it["type"] == "inn" }
        val adding = Start.launch("motorapp://app/profile/add_inn")
        views(adding.window.decorView).filterIsInstance<EditText>().first { it.isShown }.setText("500100732259")
        tap(adding, "Continue")
        assertEquals(listOf("500100732259"), backend.documents.filter { it["type"] == "inn" }.map { it["number"] })
        val taxes = startedActivity()!!
        assertTrue(texts(taxes).containsAll(listOf("Get a tax deduction back", "To pay by the due date", "Property tax")))
        // The popup's text is read from its dialog window, not from the activity.
        assertTrue("Taxes on your INN" in Start.texts(shownDialog(taxes)!!.dialog!!.window!!.decorView))
        scrollTo(taxes, "Property tax penalty")
        assertTrue("Property tax penalty" in texts(taxes))
    }

    @Test
    fun `an INN with nothing to pay shows the server's offer`() {
        backend.documents.removeAll { it["type"] == "inn" }
        // The INN is replaced with another one, on which the backend has nothing to pay.
        backend.documents.add(mapOf("type" to "inn", "number" to "770100123456", "id" to 79L))
        assertTrue("Nothing to pay: we check your INN every day" in texts(Start.launch("finesapp://app/taxes")))
    }

    @Test
    fun `the taxes tab with no tax document says there are no debts, and its empty search's buttons do their actions`() {
        backend.documents.removeAll { it["type"] == "inn" }
        val activity = Start.launch("finesapp://app/taxes")
        assertTrue(texts(activity).containsAll(listOf("No debts", "Nothing is left to pay on your tax documents")))
        // The search is started through the fragment itself rather than by typing.
        fragments((activity as FragmentActivity).supportFragmentManager).filterIsInstance<TaxesListFragment>().single().setSearchQuery("land")
        // Moves the main looper clock on by 300 ms so delayed search work runs, then settles the
        // screens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)).also { Start.settle() }
        // An empty search offers the other ways to add a tax document.
        assertTrue(texts(activity).containsAll(listOf("Nothing was found", "Add an INN", "Find the INN by passport", "Pay by a payment order")))
        tap(activity, "Add an INN")
        assertEquals(AddTaxDocsActivity::class.java, startedActivity()!!.javaClass)
    }

    @Test
    fun `a tax of the list opens its details, and its paid status moves it to the paid ones`() {
        val activity = tax("Property tax penalty")
        tap(activity, "Paid")
        // "Paid" first shows an alert, whose title is read from the AppCompat alert title view.
        assertEquals("Paid", shownDialog(activity)!!.dialog!!.findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
        tap(activity, "The status is wrong", shownDialog(activity)!!.dialog!!.window!!.decorView)
        assertTrue(shownDialog(activity) is MoveToPaidTaxDialog)
        // The last enabled button confirms the move to paid; the status line then reads "Paid"
        // followed by a date.
        dialogButtons(activity).last().performClick().also { Start.settle() }
        assertTrue(texts(activity).any { it.startsWith("Paid 2") })
    }

    @Test
    fun `a tax found by a passport shows its document and statuses in words`() {
        // The passport is the tax's document here, so tax() waits for its "Passport" line instead
        // of the INN's.
        backend.documents.add(mapOf("type" to "passport", "number" to "4509123456", "id" to 78L))
        val activity = tax("Land tax", "Passport 4509123456")
        assertTrue(texts(activity).containsAll(listOf("Not paid 2026-09-20", "Paid in part 2026-10-05", "Paid")))
    }

    @Test
    fun `the list's quiz banner opens the quiz, whose answers reach the server`() {
        val activity = Start.launch("finesapp://app/taxes")
        tap(activity, "Got it", shownDialog(activity)!!.dialog!!.window!!.decorView)
        // The banner is found by its text exactly as it is shown.
        tap(activity, "r_7f1309bb")
        val dialog = shownDialog(activity)!!.dialog!!.window!!.decorView
        tap(activity, "I have paid it already", dialog)
        tap(activity, "Next question", dialog)
        tap(activity, "INN № 500100732259", dialog)
        tap(activity, "Close", dialog)
        // "Close" must leave no dialog shown.
        assertEquals(null, shownDialog(activity))
        // The answers are sent asynchronously; settle runs up to five times, skipping the rest
        // once the documents answer is tracked.
        repeat(5) { if (backend.trackedActions.none { it["event"] == "no_my_tax_documents" }) Start.settle() }
        // For each event, the last tracked action is taken, and its answer is the "params" map
        // nested inside that action's "params".
        val answers = listOf("no_my_tax_reason", "no_my_tax_documents").map { event -> (backend.trackedActions.last { it["event"] == event }["params"] as Map<*, *>)["params"] }
        val inn = backend.documents.first { it["number"] == "500100732259" }["id"]
        // The reason answer is a single value; the documents answer is a list naming the INN by
        // its backend id.
        assertEquals(listOf(mapOf("question" to "no_my_tax_reason", "answer" to "paid"), mapOf("question" to "no_my_tax_documents", "answers" to listOf("Inn_id = $inn"))), answers)
    }

    @Test
    fun `the tax service's landing shows the largest deduction of its category`() {
        assertTrue("390 000" in texts(Start.launch("finesapp://app/sydavan_landing")))
    }

    @Test
    fun `paying a part of a tax opens the payment of the part picked`() {
        val activity = tax("Property tax")
        tap(activity, "Pay")
        // The last of the Pay dialog's buttons leads to the partial payment dialog.
        dialogButtons(activity).last().performClick().also { Start.settle() }
        assertTrue(shownDialog(activity) is PartialPayDialog)
        // The buttons are collected once, then the first and the last are clicked in turn.
        val buttons = dialogButtons(activity)
        buttons.first().performClick().also { Start.settle() }
        buttons.last().performClick().also { Start.settle() }
        val prepay = startedActivity()!!
        assertEquals(PrepayActivity::class.java, prepay.javaClass)
        // The prepay screen shows the tax with the part picked, 500.00.
        assertTrue(texts(prepay).any { "Property tax 500.00" in it })
    }

    @Test
    fun `a payment index found on the tax registry opens its payment, and one that nothing matches says so`() {
        searchUin("18810177260101234567")
        // A UIN that matches the tax registry opens a payment screen for the tax found.
        assertTrue(texts(startedActivity()!!).any { "Transport tax (by payment index) 3100.00" in it })
        searchUin("18810177260109999999")
        // A UIN with no match shows a toast: the UIN on one line and the message on the next.
        assertEquals("18810177260109999999\nNothing was found by this UIN", ShadowToast.getTextOfLatestToast())
    }
}
