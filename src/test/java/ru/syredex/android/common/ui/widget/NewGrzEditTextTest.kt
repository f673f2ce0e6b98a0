/*
 * Types into NewGrzEditText one character at a time at the focused field's cursor, as a keyboard
 * would. It then checks the combined number, which field holds focus, the number field's hint and
 * completeness. The view is set as an activity's content so focus can move between its number and
 * region fields, and its masks are set before the empty field is focused.
 */
package ru.syredex.android.common.ui.widget

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.syredex.android.R

@RunWith(RobolectricTestRunner::class)
class NewGrzEditTextTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val grz = NewGrzEditText(activity, Robolectric.buildAttributeSet().build())

    init {
        activity.setContentView(grz)
        grz.numberMasks = listOf("А000АА 000", "А000АА 00")
        grz.focusEmptyField()
        // Runs whatever the setup posted to the main thread before any test starts typing.
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun focused() = activity.window.decorView.findFocus() as EditText

    /** Types each character where a keyboard would: into the focused field, at its cursor. */
    private fun type(text: String) = text.forEach { char ->
        val field = focused()
        // Inserting at the selection start follows the cursor wherever the widget left it,
        // including after focus moved to the region field.
        field.text.insert(field.selectionStart, char.toString())
        idle()
    }

    @Test
    fun `a plate typed in full moves on to the region, in capitals, and is complete once one mask is left`() {
        type("а123вс77")

        assertEquals(R.id.region, focused().id)
        assertEquals("А123ВС 77", grz.fullNumber)
        // "77" fits the two-digit region mask, but the three-digit one is still open, so the
        // number is not complete; the third 7 leaves only the first mask.
        assertFalse(grz.isComplete())

        type("7")

        assertEquals("А123ВС 777", grz.fullNumber)
        assertTrue(grz.isComplete())
    }

    @Test
    fun `a character that fits no mask is dropped and typing goes on after the text`() {
        type("А1234")

        // The fourth digit falls where the mask wants a letter, so it is dropped.
        assertEquals("А123", grz.fullNumber)

        type("В")

        assertEquals("А123В", grz.fullNumber)
        // The hint is the typed text followed by the rest of the mask's number part: "А123В" plus
        // one letter place.
        assertEquals("А123ВА", activity.findViewById<EditText>(R.id.number).hint.toString())
    }
}
