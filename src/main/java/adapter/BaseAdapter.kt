package adapter

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import kotlin.reflect.KClass

/**
 * A list of several item types, diffed with [config]. Each item is drawn by the row registered in
 * [delegates] for its exact class; the index of that entry is the item's view type.
 */
abstract class BaseAdapter(
    config: DiffUtil.ItemCallback<Any>,
    private val listener: ((Any, Bundle) -> Unit)?
) : ListAdapter<Any, BaseViewHolder<*, *>>(config) {

    val delegates: MutableList<Pair<KClass<*>, (ViewGroup) -> BaseViewHolder<*, *>>> = ArrayList()

    /** Throws NoSuchElementException when no row is registered for the item's class. */
    override fun getItemViewType(position: Int): Int {
        val itemClass = getItem(position)::class
        val viewType = delegates.indexOfFirst { it.first == itemClass }
        if (viewType < 0) throw NoSuchElementException("No type added $itemClass")
        return viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*, *> =
        delegates[viewType].second(parent).also { it.listener = listener }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BaseViewHolder<*, *>, position: Int) {
        (holder as BaseViewHolder<Any, *>).bind(getItem(position))
    }
}
