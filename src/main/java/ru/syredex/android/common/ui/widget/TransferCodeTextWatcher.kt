/*
 * Rebuilds the transfer code text on each edit. It uppercases the text, shows the rest of the code
 * as zeros in the hint, and reports completeness to UserTransferCodeEditText.
 */
package ru.syredex.android.common.ui.widget

import android.widget.EditText
import java.util.Locale
import ru.syredex.android.registration.inner.transfer.process.UserTransferProcessPresenter

internal class TransferCodeTextWatcher(private val length: Int, val editText: UserTransferCodeEditText) :
    (EditText, String, String, String, String) -> Unit {

    override fun invoke(textView: EditText, before: String, curText: String, new: String, after: String) {
        val text = (before + new + after).uppercase(Locale.ROOT)

        textView.setText(text)
        // The hint pads the text with zeros up to the given length; for example, with a length of
        // 6, "AB" gives "AB0000". The length must not exceed 10, and the text must not be longer
        // than the length, or subSequence throws.
        textView.hint = text + "0000000000".subSequence(text.length, length)

        editText.setCodeComplete(text.length >= UserTransferProcessPresenter.minCodeLength())
        // The listener gets true only when the text is exactly the full length.
        editText.nextCharListener?.invoke(text.length == length)
    }
}
