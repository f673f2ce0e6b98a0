/*
 * Renders a static divider row from the item_bank_divider layout; binding only casts the item and
 * sets nothing on the view.
 */
package app.garberex

import android.view.ViewGroup
import items.DividerItem
import ui.adapter.delegate.BaseViewHolder
import ru.syredex.android.R

class DividerViewHolder(parent: ViewGroup) : BaseViewHolder(parent) {

    override val layoutRes: Int = R.layout.item_bank_divider

    override fun bind(item: Any) {
        bind(item as DividerItem)
    }

    fun bind(item: DividerItem) {

    }
}
