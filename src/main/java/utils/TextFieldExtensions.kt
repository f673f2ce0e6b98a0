package utils

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.os.bundleOf
import com.google.android.material.textfield.TextInputLayout
import ru.syredex.android.R

/** The field's text, trimmed; empty where the layout holds no field. */
fun TextInputLayout.textValue(): String = editText?.text?.toString()?.trim().orEmpty()

/** Puts [value] in the field (empty for null), with the cursor at its end. */
fun TextInputLayout.setTextValue(value: String?) {
    editText?.let {
        it.setText(value.orEmpty())
        it.setSelection(it.text?.length ?: 0)
    }
}

/**
 * Calls [listener] on the field after each change, with the field as receiver and the text before,
 * the text after, the part typed in and the part removed.
 */
fun TextInputLayout.setOnTextChanged(listener: EditText.(String, String, String, String) -> Unit) {
    val field = editText ?: return
    field.addTextChangedListener(object : EmptyTextWatcher() {
        private var before = ""
        private var inserted = ""
        private var removed = ""

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            before = s?.toString().orEmpty()
            removed = before.substring(start, start + count)
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            inserted = s?.subSequence(start, start + count)?.toString().orEmpty()
        }

        override fun afterTextChanged(s: Editable?) {
            field.listener(before, s?.toString().orEmpty(), inserted, removed)
        }
    })
}

/** A one-line field whose keyboard action is "done". */
fun EditText.configure() {
    isSingleLine = true
    imeOptions = EditorInfo.IME_ACTION_DONE
}

/** A document number grouped as printed on STS and PTS forms: "12 АВ 345678"; other lengths as they are. */
fun String.formattedNumber(): String {
    val number = replace(" ", "")
    return if (number.length == 10) "${number.take(2)} ${number.substring(2, 4)} ${number.drop(4)}" else number
}

private const val ERROR_MESSAGE = "error_message"

/** A screen's error payload: the message of [error], where it has one. */
fun errorPayload(error: Throwable): Bundle = bundleOf(ERROR_MESSAGE to error.message)

/** The message of an error payload, or a general one where the payload has none. */
fun Bundle.errorMessage(context: Context): String =
    getString(ERROR_MESSAGE)?.takeIf { it.isNotBlank() } ?: context.getString(R.string.profile_transport_error)
