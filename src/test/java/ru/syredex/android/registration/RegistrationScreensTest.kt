package ru.syredex.android.registration

import android.app.Activity
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import start.ScreensTest
import start.Start

/** Adding from the feed: a car by its plate and its STS. */
class RegistrationScreensTest : ScreensTest() {

    private fun type(screen: Activity, vararg values: String) =
        views(screen.window.decorView).filterIsInstance<EditText>().filter { it.isShown }.zip(values).forEach { (field, value) -> field.setText(value) }

    @Test
    fun `the feed's "Add a car" dialog takes a plate with a region of two digits and its STS, and adds the car`() {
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
    }
}
