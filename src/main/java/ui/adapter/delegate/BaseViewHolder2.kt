/*
 * A delegate holder whose row is the root of a view binding the subclass creates.
 */
package ui.adapter.delegate

import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BaseViewHolder2(
    parent: ViewGroup
) : DelegateViewHolder(parent) {

    /**
     * Created once on first use, so createItemView and each later bind call work on the same
     * views.
     */
    val binding: ViewBinding by lazy { createBinding(parent) }

    abstract fun createBinding(parent: ViewGroup): ViewBinding

    override fun createItemView(parent: ViewGroup): View = binding.root

    override fun onDetached(position: Int) = Unit

    override fun onRecycled(position: Int) = Unit
}
