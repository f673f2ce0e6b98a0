package app.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Reports each edit of an EditText as four pieces: the text before it, the text it removed, the text
 * it put in and the text after it. A listener may rewrite the field: that rewrite is not reported
 * again (nor, to other listeners, the edit that it replaced), and the cursor stays after the text that was put in.
 */
object TextWatcherHelper {

    fun addTextChangedListener(editText: EditText, listener: (EditText, String, String, String, String) -> Unit) {
        editText.addTextChangedListener(object : TextWatcher {
            private var removed = ""
            private var start = 0
            private var count = 0
            private var reporting = false

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                if (!reporting) removed = s.substring(start, start + count)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                this.start = start
                this.count = count
            }

            override fun afterTextChanged(s: Editable) {
                // A text that a listener's rewrite has replaced meanwhile was reported as that rewrite.
                if (reporting || editText.text !== s) return
                val text = s.toString()
                val end = start + count
                reporting = true
                try {
                    listener(editText, text.substring(0, start), removed, text.substring(start, end), text.substring(end))
                } finally {
                    reporting = false
                }
                if (editText.text !== s) editText.setSelection(minOf(end, editText.length()))
            }
        })
    }

    fun addTextChangedListener(editText: EditText, listener: (String, String, String, String) -> Unit) {
        addTextChangedListener(editText) { _, before, removed, inserted, after -> listener(before, removed, inserted, after) }
    }
}
