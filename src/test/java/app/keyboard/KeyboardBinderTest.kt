/*
 * Puts a field, a button and the custom keyboard on a real activity, attaches the keyboard, and
 * taps keys with touch events to check what reaches the focused field. Each test starts on the
 * numeric layout with the field focused. tap looks a key up by its label in the current layout and
 * throws if that layout has no such key.
 */
package app.keyboard

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import app.keyboard.KeyboardBinder.attachKeyboard
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.syredex.android.R
import ru.syredex.android.common.input.KeyboardLayout
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView

@RunWith(RobolectricTestRunner::class)
class KeyboardBinderTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val field = EditText(activity)
    private val keyboard = CustomKeyboardView(activity, null)
    private val button = Button(activity)

    init {
        // Robolectric's activity reports as its current focus only what it is told; tell it where focus moves.
        activity.window.decorView.viewTreeObserver.addOnGlobalFocusChangeListener { _, focused ->
            shadowOf(activity).setCurrentFocus(focused)
        }
        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(field)
            addView(button)
            addView(keyboard)
        })
        keyboard.keyboard = KeyboardLayout(activity, R.xml.keyboard_numeric)
        keyboard.attachKeyboard(activity)
        field.requestFocus()
    }

    /** Taps the key with this label as a finger would: down and up on its middle. */
    private fun tap(label: String) {
        val key = keyboard.keyboard.keys.first { it.label == label }
        // Key positions are measured inside the keyboard's padding, so the padding is added to
        // reach the key's middle in the view's coordinates.
        val x = (keyboard.paddingLeft + key.x + key.width / 2).toFloat()
        val y = (keyboard.paddingTop + key.y + key.height / 2).toFloat()
        val time = SystemClock.uptimeMillis()
        keyboard.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        keyboard.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        // Runs any work the touch left queued on the main looper before the test reads the field.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun `tapped keys type into the focused field at its cursor and delete the character before it`() {
        field.setText("19")
        // The cursor sits between "1" and "9". "5" makes "159" with the cursor at 2, "7" makes
        // "1579" with it at 3, and the delete key removes the "7" before the cursor, leaving "159"
        // with the cursor at 2.
        field.setSelection(1)

        tap("5")
        tap("7")
        tap("⌫")

        assertEquals("159", field.text.toString())
        assertEquals(2, field.selectionStart)
    }

    @Test
    fun `ABC switches to the letters, whose clear key empties the field, and 123 goes back to the digits`() {
        field.setText("42")

        tap("ABC")
        tap("Q")
        tap("✕")

        assertEquals("", field.text.toString())
        tap("123")
        // The first three keys read 1, 2, 3 only if the numeric layout is back.
        assertEquals(listOf("1", "2", "3"), keyboard.keyboard.keys.take(3).map { it.label })
    }

    @Test
    fun `a key goes nowhere while no field has focus or while the keyboard takes its kind of key off`() {
        // With number keys off, "5" types nothing, but "ABC" still switches layouts and "Q" types.
        // Once the button has focus, "W" types nothing, so the field, which started empty, ends as
        // "Q".
        keyboard.numbersDisable = true
        tap("5")
        tap("ABC")
        tap("Q")

        button.requestFocus()
        tap("W")

        assertEquals("Q", field.text.toString())
    }
}
