/*
 * Works like BaseAdapter2 but is built on a ListAdapter. Items come in through submitList, and the
 * given diff callback decides which rows change.
 */
package ui.adapter.delegate

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter3(
    diffCallback: DiffUtil.ItemCallback<Any>,
    clickListener: ((Any, Bundle) -> Unit)?
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Subclasses add their delegates in init, and the manager gives the click listener to each
     * holder it creates.
     */
    val delegatesManager = DelegateManager(clickListener)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DelegateViewHolder.Holder {
        return delegatesManager.createViewHolder(parent, viewType)
    }

    /**
     * getItem reads from the list that was last submitted and applied.
     */
    override fun getItemViewType(position: Int): Int = delegatesManager.getItemViewType(getItem(position))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegatesManager.bindViewHolder(holder, getItem(position))
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        delegatesManager.detachViewHolder(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        delegatesManager.recycleViewHolder(holder)
    }
}
