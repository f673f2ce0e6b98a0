package app.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** Hides the soft keyboard that [view]'s window shows. */
fun Context.hideKeyboardFor(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}

/** Focuses [editText] and shows the soft keyboard for it. */
fun showKeyboard(activity: Activity, editText: EditText) {
    editText.requestFocus()
    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
}

/** Puts [text] into the field with the caret after it. */
fun EditText.setInputText(text: String) {
    setText(text)
    setSelection(text.length)
}

/** Reports each edit of the field: the text before it, the text it removed, the text it put in and the text after it. */
fun EditText.addTextChangedListener(listener: (String, String, String, String) -> Unit) =
    TextWatcherHelper.addTextChangedListener(this, listener)
