package ru.syredex.android.common.ui.widget.keyboard

import android.content.Context
import android.util.AttributeSet
import ru.syredex.android.common.input.InputKeyboardView

/** The app's keyboard view, whose letter or digit keys can be switched off while a field takes none of them. */
class CustomKeyboardView(context: Context, attrs: AttributeSet?) : InputKeyboardView(context, attrs) {

    var lettersDisable = false
    var numbersDisable = false

    /** Shows the keyboard under the focused field. */
    fun showKeyboard() {
        visibility = VISIBLE
    }

    fun hideKeyboard() {
        visibility = GONE
    }

    /**
     * True when the view itself takes the key: a key that types a letter or a digit while those
     * keys are switched off.
     */
    fun handleSpecialKey(primaryCode: Int): Boolean {
        val typed = keyboard?.keys?.firstOrNull { it.codes.firstOrNull() == primaryCode }?.label?.singleOrNull()
            ?: return false
        return (lettersDisable && typed.isLetter()) || (numbersDisable && typed.isDigit())
    }
}
