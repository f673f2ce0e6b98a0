/*
 * Lets delegates be plain classes that are not ViewHolders themselves. The delegate creates its
 * own view, and an inner Holder passes bind, detach and recycle calls back to it. The manager sets
 * clickListener after construction and then gives the Holder to RecyclerView.
 */
package ui.adapter.delegate

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class DelegateViewHolder(
    parent: ViewGroup
) {

    abstract fun createItemView(parent: ViewGroup): View
    abstract fun bind(item: Any)
    abstract fun onDetached(position: Int)
    abstract fun onRecycled(position: Int)

    val context: Context = parent.context
    val resources: Resources = parent.resources

    var clickListener: ((Any, Bundle) -> Unit)? = null
    /**
     * Created on first access; createViewHolder reads it just after setting clickListener, and
     * that is when the item view gets built.
     */
    val holder: Holder by lazy {
        val view = createItemView(parent)
        object : Holder(view) {
            override fun bindItem(item: Any) = bind(item)

            override fun onViewDetached(position: Int) = onDetached(position)

            override fun onViewRecycled(position: Int) = onRecycled(position)
        }
    }
    val itemView: View get() = holder.itemView

    /**
     * Goes through the lazy holder, so calling this creates the item view if it does not exist
     * yet.
     */
    protected fun findView(id: Int): View = itemView.findViewById(id)

    abstract class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        abstract fun bindItem(item: Any)
        abstract fun onViewDetached(position: Int)
        abstract fun onViewRecycled(position: Int)
    }
}
