/*
 * DiffUtil reads both list sizes, then asks about pairs of old and new positions. Each pair is
 * settled by ItemConfig's two checks.
 */
package diff

import androidx.recyclerview.widget.DiffUtil
import listconfig.ItemConfig

/** Compares an adapter's old and new item lists by the lists' diff rule, [ItemConfig]. */
class ItemDiffCallback(
    private val oldItems: List<*>,
    private val newItems: List<*>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    /**
     * Neither list may hold null: casting a null item to Any throws, here and in
     * areContentsTheSame.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        ItemConfig.areItemsTheSame(oldItems[oldItemPosition] as Any, newItems[newItemPosition] as Any)

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        ItemConfig.areContentsTheSame(oldItems[oldItemPosition] as Any, newItems[newItemPosition] as Any)
}
