package validation

import android.text.InputFilter
import android.widget.EditText
import app.util.TextWatcherHelper

/**
 * Keeps the field's text in the form of [pattern]'s mask ("00 ХХ 000000"): the typed characters
 * fill the mask's places in turn, its spaces are put in between, and nothing longer than the mask
 * is taken; the pattern's regular expression tells whether the text is complete.
 */
fun EditText.setInputPattern(pattern: Pair<String, Regex>) {
    val mask = pattern.first
    filters = arrayOf(*filters, InputFilter.LengthFilter(mask.length))
    TextWatcherHelper.addTextChangedListener(this) { field, before, _, new, after ->
        val typed = (before + new + after).filterNot { it.isWhitespace() }
        val formatted = StringBuilder()
        var next = 0
        for (char in mask) {
            if (next == typed.length) break
            if (char == ' ') formatted.append(' ') else formatted.append(typed[next++])
        }
        val text = formatted.toString()
        if (text != field.text.toString()) {
            field.setText(text)
            field.setSelection(text.length)
        }
    }
}

