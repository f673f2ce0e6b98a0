package utils

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.widget.EditText

/** A text watcher that does nothing, for subclasses and for fields that only need one attached. */
open class EmptyTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) = Unit
}

/** Stops the keyboard from capitalising the field's words and sentences. */
fun EditText.clearCapitalizeFlag() {
    inputType = inputType and (InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS).inv()
}
