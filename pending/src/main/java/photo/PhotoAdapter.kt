package photo

import adapter.BaseAdapter2
import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import diff.ItemDiffCallback

class PhotoAdapter(listener: (Any, Bundle) -> Unit) : BaseAdapter2(listener) {

  init {
    factories().add(PhotoVO::class to PhotoHolderFactory)
    factories().add(AddPhotoItem::class to ItemHolderFactory)
  }

  /**
   * The diff is computed against the current list before updateItems replaces it. It is dispatched
   * only after the data changes.
   */
  fun submitItems(items: List<Any>) {
    val diff = items.let { next ->
      val callback = ItemDiffCallback(currentItems(), next)
      DiffUtil.calculateDiff(callback)
    }

    updateItems(items)

    diff.dispatchUpdatesTo(this)
  }
}
