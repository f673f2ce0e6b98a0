package forms

import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import app.util.TextWatcherHelper

/** Hands the field's whole text to [listener] after each edit; a layout without an EditText reports none. */
fun TextInputLayout.addTextWatcher(listener: (String) -> Unit) {
    editText?.let { field -> TextWatcherHelper.addTextChangedListener(field) { _, before, _, new, after -> listener(before + new + after) } }
}

/** Shows [error] under the field; an empty one clears it. */
fun TextInputLayout.showError(error: String) {
    this.error = error.ifEmpty { null }
    isErrorEnabled = error.isNotEmpty()
}

/** Puts [text] in the field, with the caret after it, and clears its error. */
fun TextInputLayout.showText(text: String) {
    editText?.let { field ->
        field.setText(text)
        field.setSelection(field.text.length)
    }
    showError("")
}

/** Colours the field's text with the colour resource. */
fun EditText.tintEditText(@ColorRes colorRes: Int) = setTextColor(ContextCompat.getColor(context, colorRes))

/** A date picker: its positive button hands on the picked day's time in milliseconds (UTC). */
fun datePicker(): MaterialDatePicker<Long> = MaterialDatePicker.Builder.datePicker().build()
