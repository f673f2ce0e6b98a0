package adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.KClass

/**
 * A list whose rows are made by delegates: each pairs an item class with the factory of the row
 * that shows it. A row that implements [Bindable] gets its item on each bind.
 */
class DelegationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The item classes with their rows' factories; an item whose class has none fails. */
    val delegates: MutableList<Pair<KClass<*>, (ViewGroup) -> RecyclerView.ViewHolder>> = mutableListOf()

    private val items = mutableListOf<Any>()

    /** A row that shows an item of type [T]. */
    interface Bindable<T> {
        fun bind(item: T)
    }

    fun updateItems(items: List<Any>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        val type = items[position]::class
        return delegates.indexOfFirst { it.first == type }.also {
            check(it >= 0) { "No delegate for ${type.qualifiedName}" }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = delegates[viewType].second(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        @Suppress("UNCHECKED_CAST")
        (holder as? Bindable<Any>)?.bind(items[position])
    }
}
