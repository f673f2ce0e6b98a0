package ru.syredex.android.common.ui.widget

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import grz.GrzFormat
import utils.EmptyTextWatcher

/**
 * The car screen's plate field: tells its listener, on each change, the plate types that the typed
 * text can still become, and keeps the plate within the selected type's length.
 */
class ProfileGrzEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextInputEditText(context, attrs) {

    private var listener: ((List<GrzFormat.Type>) -> Unit)? = null

    /** The plate type that the user chose, or null while none is. */
    var selectedType: GrzFormat.Type? = null
        private set

    init {
        addTextChangedListener(object : EmptyTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                listener?.invoke(GrzFormat.typesOf(s?.toString().orEmpty()))
            }
        })
    }

    fun setListener(listener: (List<GrzFormat.Type>) -> Unit) {
        this.listener = listener
    }

    fun setSelectedType(type: GrzFormat.Type) {
        selectedType = type
        // The longest plate of the type: its mask and a three-digit region.
        val max = type.mask.length + 3
        val text = text?.toString().orEmpty()
        if (text.length > max) setText(text.take(max))
    }
}
