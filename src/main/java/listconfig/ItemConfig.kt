package listconfig

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * The diff rule of the lists: an item stays the same row while its class stays the same, and its
 * row is redrawn when it is no longer equal to the old item.
 */
object ItemConfig : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem.javaClass == newItem.javaClass

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
