/*
 * Shows a fixed subtitle layout for FeatureManager items; nothing from the item appears on screen.
 */
package payment.method

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ItemPaymentSubtitleBinding
import ui.adapter.delegate.BaseViewHolder2

class SubtitleViewHolder(parent: ViewGroup) :
    BaseViewHolder2(parent) {

    /**
     * The cast throws if an item of another class reaches this holder.
     */
    override fun bind(item: Any) = bindSubtitle(item as FeatureManager)

    override fun createBinding(parent: ViewGroup) = ItemPaymentSubtitleBinding.inflate(LayoutInflater.from(context), parent, false)

    fun bindSubtitle(item: FeatureManager) {
        // nothing to bind
    }
}
