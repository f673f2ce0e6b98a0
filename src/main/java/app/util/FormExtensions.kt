package app.util

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.view.ViewCompat
import com.google.android.material.textfield.TextInputLayout

/** Tints the view's background with [color]. */
fun View.setTintColor(@ColorInt color: Int) {
    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color))
}

/** Tints the view's background with the colour resource [colorRes]. */
fun View.setTintRes(@ColorRes colorRes: Int) = setTintColor(context.getColorCompat(colorRes))

fun View.setBackgroundTintRes(@ColorRes colorRes: Int) = setTintRes(colorRes)

fun TextView.setTextColorRes(@ColorRes colorRes: Int) = setTextColor(context.getColorCompat(colorRes))

/**
 * Shows [text] with its first [clickableText] as a link (bold with [bold]) that calls [onClick];
 * where [clickableText] isn't in [text], the text shows without a link.
 */
fun TextView.setClickableText(text: String, clickableText: String, bold: Boolean = false, onClick: () -> Unit) {
    val spannable = SpannableString(text)
    val start = text.indexOf(clickableText)
    if (start >= 0 && clickableText.isNotEmpty()) {
        val end = start + clickableText.length
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (bold) spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        movementMethod = LinkMovementMethod.getInstance()
    }
    setText(spannable)
}

fun Context.showToastMessage(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

fun Activity.hideKeyboard() {
    val view = currentFocus ?: window.decorView
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}

/** The field's text, or "" where it has no EditText. */
fun TextInputLayout.getEditTextValue(): String = editText?.text?.toString().orEmpty()

/** The field's text, for screens that pass the field. */
@JvmName("getEditTextValueOf")
fun getEditTextValue(layout: TextInputLayout): String = layout.getEditTextValue()

/** Reports each edit of the field as TextWatcherHelper does; a layout without an EditText reports none. */
fun TextInputLayout.setTextWatcher(listener: (EditText, String, String, String, String) -> Unit) {
    editText?.let { TextWatcherHelper.addTextChangedListener(it, listener) }
}

/** setTextWatcher for screens whose listener takes the four texts without the field. */
@JvmName("setTextWatcherOfTexts")
fun TextInputLayout.setTextWatcher(listener: (String, String, String, String) -> Unit) = addTextChangedListener(listener)

/** Reports each edit of the field: the text before it, the text it removed, the text it put in and the text after it. */
fun TextInputLayout.addTextChangedListener(listener: (String, String, String, String) -> Unit) =
    setTextWatcher { _, before, removed, new, after -> listener(before, removed, new, after) }

/** Marks the field as wrong (an error state with [message], by default none) or clears the mark. */
fun TextInputLayout.setErrorState(isError: Boolean, message: String = " ") {
    error = if (isError) message else null
    isErrorEnabled = isError
}

/**
 * Keeps the field's text in [mask]'s form as the user types: each "0" in brackets takes a digit,
 * every other character of the mask is written as it stands ("+7 ([000]) [000]" makes "1234" into
 * "+7 (123) 4").
 */
fun TextInputLayout.applyMask(mask: String) {
    val slots = mask.replace("[", "").replace("]", "")
    val editText = editText ?: return
    TextWatcherHelper.addTextChangedListener(editText) { field, before, _, new, after ->
        val raw = before + new + after
        val prefix = slots.takeWhile { it != '0' }.let { it.take(it.indexOfLast(Char::isDigit) + 1) }
        val digits = raw.removePrefix(prefix).filter { it.isDigit() }
        val formatted = StringBuilder()
        var next = 0
        for (char in slots) {
            if (next == digits.length) break
            if (char == '0') formatted.append(digits[next++]) else formatted.append(char)
        }
        val text = if (digits.isEmpty()) "" else formatted.toString()
        if (text != field.text.toString()) {
            field.setText(text)
            field.setSelection(text.length)
        }
    }
}

/**
 * Shows a dictionary text with each of its links' parts clickable, bold with [bold]: a click hands
 * the part's address to [onLink]. Without an entry the view keeps its text.
 */
fun TextView.setDictionaryText(entry: dictionary.DictionaryEntry?, bold: Boolean, onLink: (String) -> Unit) {
    entry ?: return
    val spannable = SpannableString(entry.text)
    entry.links.forEach { (part, address) ->
        val start = entry.text.indexOf(part)
        if (start < 0 || part.isEmpty()) return@forEach
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onLink(address)
        }, start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (bold) spannable.setSpan(StyleSpan(Typeface.BOLD), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    movementMethod = LinkMovementMethod.getInstance()
    text = spannable
}
