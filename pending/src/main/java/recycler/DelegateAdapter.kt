package recycler

import adapter.BaseAdapter
import sbp.SbpBankFooterHolder
import sbp.SbpBankFooterItem
import sbp.SbpBankHeaderHolder
import sbp.SbpBankHeaderItem
import sbp.SbpBankHolder
import sbp.SbpBankItem
import delegates.ActionHolder
import delegates.ActionItem
import delegates.InfoHolder
import delegates.InfoItem
import diff.ItemDiffCallback
import androidx.recyclerview.widget.DiffUtil

class DelegateAdapter(listener: (Any, Any) -> Unit) : BaseAdapter(listener) {

    init {
        delegateManager().add(InfoItem::class to ::InfoHolder)
        delegateManager().add(SbpBankHeaderItem::class to ::SbpBankHeaderHolder)
        delegateManager().add(SbpBankFooterItem::class to ::SbpBankFooterHolder)
        delegateManager().add(ActionItem::class to ::ActionHolder)
        delegateManager().add(SbpBankItem::class to ::SbpBankHolder)
    }

    fun submitItems(items: MutableList<Any>) {
        // The diff must use the old list, so it is computed before replaceItems swaps the data.
        val diffUtilCallback = ItemDiffCallback(currentItems, items)
        val diff = DiffUtil.calculateDiff(diffUtilCallback)

        replaceItems(items)

        // Dispatching after replacement means item counts match the new list when RecyclerView
        // processes the updates.
        diff.dispatchUpdatesTo(this)
    }
}
