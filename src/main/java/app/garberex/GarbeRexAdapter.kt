/*
 * Shows three item kinds in one list, each routed by its class to its own view holder. Bank-row
 * clicks reach the given listener with the item and a Bundle.
 */
package app.garberex

import android.os.Bundle
import items.DividerItem
import listconfig.ItemConfig as ItemDiffCallback
import sbp.SbpBankHolder
import sbp.SbpBankItem
import ui.adapter.delegate.BaseAdapter3

class GarbeRexAdapter (
    listener: (GarbeRex, Bundle) -> Unit

) : BaseAdapter3(ItemDiffCallback, listener as (Any, Bundle) -> Unit) {

    init {
        // Each pair maps an item class to the constructor of the holder that renders it.
        delegatesManager.addDelegate(GarbeRex::class to ::GarbeRexViewHolder)
        delegatesManager.addDelegate(SbpBankItem::class to ::SbpBankHolder)
        delegatesManager.addDelegate(DividerItem::class to ::DividerViewHolder)
    }
}
