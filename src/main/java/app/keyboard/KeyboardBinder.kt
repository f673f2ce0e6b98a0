/*
 * Connects a CustomKeyboardView to whichever EditText currently has focus in an activity.
 * attachKeyboard installs a KeyboardActionListener that holds the activity, the keyboard view and
 * the layout to return to. On each key press the listener reads the focused field and lets the
 * view claim special keys. Otherwise it edits the field's text, dispatches a key event, or swaps
 * the view's layout.
 */
package app.keyboard

import android.app.Activity
import android.view.HapticFeedbackConstants
import android.view.KeyEvent
import android.widget.EditText
import ru.syredex.android.R
import ru.syredex.android.common.input.InputKeyboardView
import ru.syredex.android.common.input.KeyboardLayout
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView

object KeyboardBinder {

    /**
     * The default layout is keyboard_numeric, and the layout passed here is the one code 2101
     * switches back to.
     */
    fun CustomKeyboardView.attachKeyboard(activity: Activity?, layoutRes: Int = R.xml.keyboard_numeric) {
        setOnKeyboardActionListener(KeyboardActionListener(activity, this, layoutRes))
    }

    class KeyboardActionListener(
        private val activity: Activity?,
        private val view: CustomKeyboardView,
        private val layoutRes: Int
    ) : InputKeyboardView.KeyboardListener {
        private val deleteKeyCode = -5
        private val clearKeyCode = 55006

        override fun onKey(primaryCode: Int, keyCodes: IntArray) {
            val focusedView = activity?.currentFocus
            val editTextFocused = focusedView as? EditText ?: return
            val editable = editTextFocused.text
            val start = editTextFocused.selectionStart
            // Keys consumed by the keyboard view itself are not forwarded to the field
            if (view.handleSpecialKey(primaryCode)) return
            // Haptic feedback fires only after handleSpecialKey declines the key, so keys the view
            // consumes give no tap.
            editTextFocused.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            if (primaryCode == 67) {
                editTextFocused.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, primaryCode))
            } else if (primaryCode == 2100) {
                view.setKeyboard(KeyboardLayout(activity, R.xml.keyboard_latin))
            } else if (primaryCode == 2101) {
                view.setKeyboard(KeyboardLayout(activity, layoutRes))
            } else if (primaryCode == deleteKeyCode) {
                // This removes the one character before the selection start. When the start is 0,
                // takeIf yields null and nothing is deleted.
                editable?.takeIf { start > 0 }?.delete(start - 1, start)
            } else if (primaryCode == clearKeyCode) {
                editable?.clear()
            } else {
                // Any other code is treated as a character code, so 65 inserts "A" at the
                // selection start.
                editable.insert(start, primaryCode.toChar().toString())
            }
        }

        /**
         * The swipe, text, press and release callbacks are empty. Only onKey acts on input.
         */
        override fun onSwipeDown() {}

        override fun onText(text: CharSequence) {}
        override fun onRelease(primaryCode: Int) {}

        override fun onPress(primaryCode: Int) {}

        override fun onSwipeUp() {}

        override fun onSwipeRight() {}

        override fun onSwipeLeft() {}
    }
}
