package ru.syredex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.util.TextWatcherHelper

/**
 * The field of a user transfer code: the code in capitals, with the rest of the code's length shown
 * as zeros in the hint; it tells when the code is complete and when no further character fits.
 */
class UserTransferCodeEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    private var codeComplete = false

    init {
        hint = "0".repeat(CODE_LENGTH)
        TextWatcherHelper.addTextChangedListener(this, TransferCodeTextWatcher(CODE_LENGTH, this))
    }

    /** Called after each edit with true when the code has all its characters. */
    var nextCharListener: ((Boolean) -> Unit)? = null
        private set

    fun setNextCharListener(listener: (Boolean) -> Unit) {
        nextCharListener = listener
    }

    fun setCodeComplete(isComplete: Boolean) {
        codeComplete = isComplete
    }

    fun isComplete(): Boolean = codeComplete

    /** Empties the field. */
    fun reset() {
        setText("")
        hint = "0".repeat(CODE_LENGTH)
        codeComplete = false
        nextCharListener?.invoke(false)
    }

    companion object {
        const val CODE_LENGTH = 10
    }
}
