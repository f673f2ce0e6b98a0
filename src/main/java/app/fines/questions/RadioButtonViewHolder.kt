/*
 * Binds a RadioButtonVO to a radio button row. Its text is set from an Int through setText, which
 * Android treats as a string resource id. User toggles are written back to the item and reported
 * to the adapter's listener.
 */
package app.fines.questions

import adapter.BaseViewHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import app.ui.binding.RadioButtonBinding

class RadioButtonViewHolder(parent: ViewGroup) : BaseViewHolder<RadioButtonVO, RadioButtonBinding>(parent) {
    override fun createBinding(parent: ViewGroup): RadioButtonBinding {
       return RadioButtonBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bind(item: RadioButtonVO) {
        // The listener is cleared first so that restoring the saved checked state on a recycled
        // row does not call onCheckChanged.
        binding.radioButton.setOnCheckedChangeListener(null)
        binding.radioButton.setText(item.text)
        binding.radioButton.isChecked = item.isChecked
        binding.radioButton.setOnCheckedChangeListener {
            isCompoundButtonChecked, isChecked ->
            onCheckChanged(item, isCompoundButtonChecked, isChecked)
        }
    }

    private fun onCheckChanged(item: RadioButtonVO, compoundButton: CompoundButton, isChecked: Boolean) {
        // Records the state on the shared item, then notifies the listener with an empty Bundle.
        item.isChecked = isChecked
        listener?.invoke(item, Bundle.EMPTY)
    }
}
