/*
 * Shows a title row: the header text comes from the item, and taps on the header's info icon go to
 * the shared click listener.
 */
package payment.method

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.ui.binding.ItemPaymentTitleBinding
import ui.adapter.delegate.BaseViewHolder2

class TextViewHolder(parent: ViewGroup) :
    BaseViewHolder2(parent) {

    override fun bind(item: Any) = bindTitle(item as TitleItem)

    override fun createBinding(parent: ViewGroup) =
        ItemPaymentTitleBinding.inflate(LayoutInflater.from(context), parent, false)

    fun bindTitle(item: TitleItem) {
        (binding as ItemPaymentTitleBinding).layoutHeader.tvTitle.text = item.title
        (binding as ItemPaymentTitleBinding).layoutHeader.ivInfo.setOnClickListener {
            // The bundle is empty, so the listener can tell this tap apart only because the item
            // is a TitleItem.
            clickListener?.invoke(item, bundleOf())
        }

    }
}
