/*
 * A delegate holder that builds its row by inflating a layout resource the subclass names. Bind,
 * detach and recycle do nothing unless a subclass overrides them.
 */
package ui.adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

abstract class BaseViewHolder(
    parent: ViewGroup
) : DelegateViewHolder(parent) {

    /**
     * Read once, when the lazy holder in DelegateViewHolder first creates the item view.
     */
    @get:LayoutRes
    abstract val layoutRes: Int

    override fun bind(item: Any) = Unit

    override fun createItemView(parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(layoutRes, parent, false)

    override fun onDetached(position: Int) = Unit

    override fun onRecycled(position: Int) = Unit
}
