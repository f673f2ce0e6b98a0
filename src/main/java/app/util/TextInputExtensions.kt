package app.util

import com.google.android.material.textfield.TextInputLayout

/** Puts [text] in the field (a value that the screen already knows), or clears it for null. */
fun TextInputLayout.setHintText(text: String?) {
    editText?.setText(text.orEmpty())
}
