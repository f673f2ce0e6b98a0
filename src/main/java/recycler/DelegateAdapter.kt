/*
 * RecyclerView adapter that maps each item class to a holder constructor through the base
 * adapter's delegate manager. It replaces its list via a computed diff, so only the rows that
 * changed are notified.
 */
package recycler

import ui.adapter.delegate.BaseAdapter2
import sbp.SbpBankFooterHolder
import sbp.SbpBankFooterItem
import sbp.SbpBankHeaderItem
import sbp.SbpBankHolder
import sbp.SbpBankItem
import delegates.ActionHolder
import delegates.ActionItem
import delegates.InfoHolder
import delegates.InfoItem
import diff.ItemDiffCallback
import androidx.recyclerview.widget.DiffUtil

class DelegateAdapter(listener: (Any, Any) -> Unit) : BaseAdapter2(listener) {

    init {
        delegatesManager.addDelegate(InfoItem::class to ::InfoHolder)
        // Bank header items need no binding logic of their own, so they use the plain subheader
        // holder.
        delegatesManager.addDelegate(SbpBankHeaderItem::class to ::SimpleItemViewHolder)
        delegatesManager.addDelegate(SbpBankFooterItem::class to ::SbpBankFooterHolder)
        delegatesManager.addDelegate(ActionItem::class to ::ActionHolder)
        delegatesManager.addDelegate(SbpBankItem::class to ::SbpBankHolder)
    }

    fun submitItems(items: MutableList<Any>) {
        // The diff must read the current list before setItems replaces it, or old and new contents
        // could not be compared.
        val diffUtilCallback = ItemDiffCallback(this.items, items)
        // calculateDiff runs synchronously on the calling thread.
        val diff = DiffUtil.calculateDiff(diffUtilCallback)

        setItems(items)

        // Updates are dispatched only after the new items are in place, so the notified positions
        // match the adapter's data.
        diff.dispatchUpdatesTo(this)
    }
}
