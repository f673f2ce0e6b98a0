package ru.syredex.android.taxes

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import app.ui.partialpay.PartialPayDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.taxes.details.movetopaid.MoveToPaidTaxDialog
import start.ScreensTest
import start.Start

/** The taxes' screens from the taxes tab, for the taxes that the stand-in holds on the user's INN. */
class TaxesScreensTest : ScreensTest() {

    private fun dialogButtons(activity: Activity) =
        views(shownDialog(activity)!!.dialog!!.window!!.decorView).filterIsInstance<Button>().filter { it.isShown && it.isEnabled }

    @Before
    fun userInn() {
        if (backend.documents.none { it["number"] == "500100732259" }) {
            backend.documents.add(mapOf("type" to "inn", "number" to "500100732259", "id" to 77L))
        }
    }

    /** The details of the tax of [title], once they have loaded. */
    private fun tax(title: String): Activity {
        val activity = Start.launch("finesapp://app/taxes")
        tap(activity, title)
        repeat(5) { if ("INN 500100732259" !in texts(activity)) Start.settle() }
        assertTrue(texts(activity).containsAll(listOf("INN 500100732259", title)))
        return activity
    }

    @Test
    fun `an INN added through its deep link is saved, and the taxes tab then lists its taxes`() {
        backend.documents.removeAll { it["type"] == "inn" }
        val adding = Start.launch("motorapp://app/profile/add_inn")
        views(adding.window.decorView).filterIsInstance<EditText>().first { it.isShown }.setText("500100732259")
        tap(adding, "Continue")
        assertEquals(listOf("500100732259"), backend.documents.filter { it["type"] == "inn" }.map { it["number"] })
        assertTrue(texts(startedActivity()!!).containsAll(listOf("Property tax", "Property tax penalty")))
    }

    @Test
    fun `a tax of the list opens its details, and its paid status moves it to the paid ones`() {
        val activity = tax("Property tax penalty")
        tap(activity, "PAID")
        tap(activity, "The status is wrong", shownDialog(activity)!!.dialog!!.window!!.decorView)
        assertTrue(shownDialog(activity) is MoveToPaidTaxDialog)
        dialogButtons(activity).last().performClick().also { Start.settle() }
        assertTrue(texts(activity).any { it.startsWith("PAID 2") })
    }

    @Test
    fun `paying a part of a tax opens the payment of the part picked`() {
        val activity = tax("Property tax")
        tap(activity, "Pay")
        dialogButtons(activity).last().performClick().also { Start.settle() }
        assertTrue(shownDialog(activity) is PartialPayDialog)
        val buttons = dialogButtons(activity)
        buttons.first().performClick().also { Start.settle() }
        buttons.last().performClick().also { Start.settle() }
        val prepay = startedActivity()!!
        assertEquals(PrepayActivity::class.java, prepay.javaClass)
        assertTrue(texts(prepay).any { "Property tax 500.00" in it })
    }

    @Test
    fun `a payment index found on the tax registry opens its payment`() {
        searchUin("18810177260101234567")
        assertTrue(texts(startedActivity()!!).any { "Transport tax (by payment index) 3100.00" in it })
    }
}
