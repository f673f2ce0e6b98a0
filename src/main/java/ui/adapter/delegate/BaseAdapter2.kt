/*
 * A RecyclerView adapter over a plain mutable list. It hands view type lookup, holder creation,
 * binding, detach and recycle to a DelegateManager, which matches each item to a delegate by its
 * exact class.
 */
package ui.adapter.delegate

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter2(
    clickListener: ((Any, Bundle) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val delegatesManager = DelegateManager(clickListener)
    val items: MutableList<Any> = ArrayList()

    /**
     * Replaces the whole list but sends no change notice, so the caller has to notify the adapter
     * before the rows update.
     */
    fun setItems(items: List<Any>) {
        this.items.clear()
        this.items.addAll(items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DelegateViewHolder.Holder {
        return delegatesManager.createViewHolder(parent, viewType)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Throws if no delegate was added for this item's class.
     */
    override fun getItemViewType(position: Int): Int = delegatesManager.getItemViewType(items[position])

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegatesManager.bindViewHolder(holder, items[position])
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        delegatesManager.detachViewHolder(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        delegatesManager.recycleViewHolder(holder)
    }
}
