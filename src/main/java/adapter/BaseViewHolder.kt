package adapter

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A row that shows items of type [T] through the binding [B]. The binding is inflated into
 * [itemView] on first use, once the subclass is built, since [createBinding] belongs to it.
 */
abstract class BaseViewHolder<T : Any, B : ViewBinding>(parent: ViewGroup) :
    RecyclerView.ViewHolder(FrameLayout(parent.context)) {

    val context: Context = parent.context

    /** Set by the adapter when it creates the row. */
    var listener: ((Any, Bundle) -> Unit)? = null

    val binding: B by lazy {
        val frame = itemView as FrameLayout
        createBinding(frame).also { frame.addView(it.root) }
    }

    init {
        itemView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    abstract fun createBinding(parent: ViewGroup): B

    abstract fun bind(item: T)
}
