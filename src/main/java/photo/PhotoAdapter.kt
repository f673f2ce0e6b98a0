/*
 * Adapter that renders PhotoVO items through PhotoHolderFactory and AddPhotoItem items through
 * ItemHolderFactory.
 */
package photo

import ui.adapter.delegate.BaseAdapter2
import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import diff.ItemDiffCallback

class PhotoAdapter(listener: (Any, Bundle) -> Unit) : BaseAdapter2(listener) {

  init {
    delegatesManager.addDelegate(PhotoVO::class to PhotoHolderFactory)
    delegatesManager.addDelegate(AddPhotoItem::class to ItemHolderFactory)
  }

  fun submitItems(items: List<Any>) {
    // The diff is taken against the old items before setItems replaces them, and only then
    // dispatched.
    val diff = items.let { next ->
      val callback = ItemDiffCallback(this.items, next)
      DiffUtil.calculateDiff(callback)
    }

    setItems(items)

    diff.dispatchUpdatesTo(this)
  }
}
