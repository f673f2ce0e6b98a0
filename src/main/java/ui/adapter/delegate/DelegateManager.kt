package ui.adapter.delegate

import android.os.Bundle
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.KClass

class DelegateManager(
    private val clickListener: ((Any, Bundle) -> Unit)?
) {

    /**
     * Keyed by exact class, so a subclass of a registered type gets no delegate.
     */
    private val delegates = ArrayMap<KClass<*>, Item>()

    // A delegate's view type is the index at which it was registered
    fun addDelegate(type: Pair<KClass<*>, (ViewGroup) -> DelegateViewHolder>) {
        // Re-adding a class overwrites its factory but keeps its view type. For
        // example, adding A, then B, then A again leaves A as 0 and B as 1.
        delegates[type.first] = Item(delegates[type.first]?.viewType ?: delegates.size, type.second)
    }

    fun getItemViewType(itemClass: Any): Int {
        val entry = delegates[itemClass::class] ?: throw NoSuchElementException("No type added ${itemClass.javaClass}")
        return entry.viewType
    }

    fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        (holder as DelegateViewHolder.Holder).bindItem(item)
    }

    fun createViewHolder(parent: ViewGroup, viewType: Int): DelegateViewHolder.Holder {
        // first throws NoSuchElementException when no delegate has this view type.
        val delegate = delegates.values.first { it.viewType == viewType }
            .factory.invoke(parent)
        // Set after the factory returns, so it is still null inside a delegate's constructor.
        delegate.clickListener = clickListener
        return delegate.holder
    }

    /**
     * adapterPosition is -1 when the item has already been removed.
     */
    fun detachViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as DelegateViewHolder.Holder).apply { onViewDetached(holder.adapterPosition) }
    }

    fun recycleViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as DelegateViewHolder.Holder).apply { onViewRecycled(holder.adapterPosition) }
    }

    private data class Item(
        val viewType: Int,
        val factory: (ViewGroup) -> DelegateViewHolder
    )
}
