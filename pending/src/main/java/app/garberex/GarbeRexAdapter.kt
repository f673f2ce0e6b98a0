package app.garberex

import android.os.Bundle
import diff.ItemDiffCallback
import listitems.SbpBankHolder
import listitems.SbpBankItem
import recycler.BaseAdapter3

class GarbeRexAdapter (
    listener: (GarbeRexVO, Bundle) -> Unit

) : BaseAdapter3(ItemDiffCallback, listener) {

    /**
     * The list can mix bank rows, SbpBankItem rows and dividers, each with its own holder.
     */
    init {
        holderFactories().register(GarbeRexVO::class to ::GarbeRexViewHolder)
        holderFactories().register(SbpBankItem::class to ::SbpBankHolder)
        holderFactories().register(DividerItem::class to ::DividerViewHolder)
    }
}
