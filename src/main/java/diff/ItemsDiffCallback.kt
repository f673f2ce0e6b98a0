package diff

import androidx.recyclerview.widget.DiffUtil
import items.DebtRow

/**
 * The diff between two lists of rows: two rows are the same row where they are of one class and,
 * for a fine's or order's row, name the same debt; their contents are the same where they are equal.
 */
class ItemsDiffCallback(
    private val oldItems: List<Any>,
    private val newItems: List<Any>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition]
        val new = newItems[newItemPosition]
        if (old.javaClass != new.javaClass) return false
        return old !is DebtRow || new !is DebtRow || old.id == new.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
