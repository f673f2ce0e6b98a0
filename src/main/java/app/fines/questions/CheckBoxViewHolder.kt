/*
 * Binds a CheckBoxVO to a check box row. When the user toggles the box, it writes the new state
 * back into the item and passes the item to the adapter's listener.
 */
package app.fines.questions

import adapter.BaseViewHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import app.ui.binding.CheckBoxBinding

class CheckBoxViewHolder(parent: ViewGroup) : BaseViewHolder<CheckBoxVO, CheckBoxBinding>(parent) {
    override fun createBinding(parent: ViewGroup): CheckBoxBinding {
       return CheckBoxBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bind(item: CheckBoxVO) {
        // The listener is detached before isChecked is restored, so rebinding a recycled row does
        // not fire onCheckChanged or report a change the user never made.
        binding.checkBox.setOnCheckedChangeListener(null)
        binding.checkBox.text = item.text
        binding.checkBox.isChecked = item.isChecked
        binding.checkBox.setOnCheckedChangeListener {
            isCompoundButtonChecked, isChecked ->
            onCheckChanged(item, isCompoundButtonChecked, isChecked)
        }
    }

    private fun onCheckChanged(item: CheckBoxVO, compoundButton: CompoundButton, isChecked: Boolean) {
        // The item is changed in place so its state survives recycling; the listener then gets
        // that item and an empty Bundle.
        item.isChecked = isChecked
        listener?.invoke(item, Bundle.EMPTY)
    }
}
