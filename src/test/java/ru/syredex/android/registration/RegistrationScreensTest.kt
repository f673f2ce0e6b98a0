package ru.syredex.android.registration

import com.google.android.material.tabs.TabLayout
import contact.ContactInfoDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import start.ScreensTest
import start.Start

/** The first start's welcome and registration, its data transfer; from the feed: adding a car by its plate and its STS; the contact form. */
class RegistrationScreensTest : ScreensTest() {

    @Test
    fun `the feed's "Add a car" dialog takes a plate with a region of two digits and its STS, adds the car with the fines on its plate and ties it to the organization found`() {
        val main = Start.launch("finesapp://app/fines")
        tap(main, "Feed")
        tap(main, "Add")
        tap(main, "Add a car", shownDialog(main)!!.dialog!!.window!!.decorView)
        val adding = startedActivity()!!
        type(adding, "А123ВС", "77")
        tap(adding, "Next")
        type(adding, "7701123456")
        tap(adding, "Add")
        assertEquals(listOf("А123ВС" to "7701123456"), backend.cars.map { it["number"] to (it["sts"] as Map<*, *>)["number"] })
        type(adding, "North")
        tap(adding, "Search")
        tap(adding, texts(adding).first { it.startsWith("North Freight LLC\n") })
        assertEquals(backend.documents.single { it["type"] == "organization" }["id"], backend.cars.single()["organizationId"])
        tap(main, "Fines")
        assertTrue("Parking where it is forbidden" in texts(main))
    }

    @Test
    fun `the first start's welcome pages lead to the registration, which after the car and its STS asks for the driver licence`() {
        val splash = Start.launch("")
        repeat(3) { tap(splash, "Next") }
        tap(splash, "Let's go")
        val registration = startedActivity()!!
        type(registration, "К321ВЕ", "50")
        tap(registration, "Next")
        type(registration, "5000654321")
        tap(registration, "Add")
        val licence = startedActivity()!!
        type(licence, "77 12 345678")
        tap(licence, "Save")
        assertEquals(listOf("К321ВЕ" to "5000654321"), backend.cars.filter { it["region"] == "50" }.map { it["number"] to (it["sts"] as Map<*, *>)["number"] })
        assertEquals(listOf("7712345678"), backend.documents.filter { it["type"] == "driverLicense" }.map { it["number"] })
    }

    @Test
    fun `the registration's data transfer tab takes over the cars of the user whose code is typed`() {
        val splash = Start.launch("")
        tap(splash, "Skip")
        val registration = startedActivity()!!
        views(registration.window.decorView).filterIsInstance<TabLayout>().single().getTabAt(2)!!.select()
        Start.settle()
        type(registration, "4101QW7ER5")
        tap(registration, "Take over the data")
        assertTrue(backend.cars.any { it["number"] == "K456MP" && it["region"] == "199" })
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
