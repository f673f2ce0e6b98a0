package ru.syredex.android.registration

import contact.ContactInfoDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import start.ScreensTest
import start.Start

/** From the feed: adding a car by its plate and its STS; the contact form. */
class RegistrationScreensTest : ScreensTest() {

    @Test
    fun `the feed's "Add a car" dialog takes a plate with a region of two digits and its STS, adds the car and ties it to the organization found`() {
        val main = Start.launch("finesapp://app/fines")
        tap(main, "Feed")
        tap(main, "Add")
        tap(main, "Add a car", shownDialog(main)!!.dialog!!.window!!.decorView)
        val adding = startedActivity()!!
        type(adding, "С789МХ", "77")
        tap(adding, "Next")
        type(adding, "7700123456")
        tap(adding, "Add")
        assertEquals(listOf("С789МХ" to "7700123456"), backend.cars.map { it["number"] to (it["sts"] as Map<*, *>)["number"] })
        type(adding, "North")
        tap(adding, "Search")
        tap(adding, texts(adding).first { it.startsWith("North Freight LLC\n") })
        assertEquals(backend.documents.single { it["type"] == "organization" }["id"], backend.cars.single()["organizationId"])
    }

    @Test
    fun `the feed's "Write" sends the contact form and thanks the user`() {
        val main = Start.launch("finesapp://app/fines")
        tap(main, "Feed")
        tap(main, "Write")
        tap(main, "Write to us", shownDialog(main)!!.dialog!!.window!!.decorView)
        val form = startedActivity()!!
        type(form, "ivan@example.org")
        tap(form, "Send")
        assertTrue(shownDialog(form) is ContactInfoDialogFragment)
    }
}
