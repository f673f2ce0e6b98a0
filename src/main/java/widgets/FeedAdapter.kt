/*
 * Binds each feed item into an inflated row. For a widget, bind passes its title and text to show,
 * which first resets each text view to the colour it had when inflated and only then applies a
 * server colour, because holders are reused across items. An item that is not a WidgetItem still
 * gets a row, titled with its toString. Diff matches widgets by id and any other item by equality,
 * so a widget whose content changes keeps its row and is rebound.
 */
package widgets

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemFeedWidgetBinding
import ru.syredex.android.feed.widget.base.WidgetText
import widget.WidgetItem

/** The feed's rows: a server-made widget each (its title, text and button); a tap hands the row's item to [onClick]. */
class FeedAdapter(private val onClick: (Any) -> Unit) : ListAdapter<Any, FeedAdapter.WidgetHolder>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        WidgetHolder(ItemFeedWidgetBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: WidgetHolder, position: Int) = holder.bind(getItem(position))

    inner class WidgetHolder(private val binding: ItemFeedWidgetBinding) : RecyclerView.ViewHolder(binding.root) {

        // These colours are read once, when the holder is made and before any bind has changed
        // them; show restores them so that a colour from an earlier item doesn't carry over.
        private val defaultColors = mapOf(
            binding.tvWidgetTitle to binding.tvWidgetTitle.textColors,
            binding.tvWidgetText to binding.tvWidgetText.textColors
        )

        fun bind(item: Any) = with(binding) {
            val widget = item as? WidgetItem
            tvWidgetTitle.show(widget?.title ?: WidgetText(item.toString()))
            tvWidgetText.show(widget?.text)
            val button = widget?.button
            btnWidget.isVisible = button != null
            button?.let { btnWidget.text = it.title.text }
            btnWidget.setOnClickListener { onClick(item) }
            root.setOnClickListener { onClick(item) }
        }

        private fun TextView.show(text: WidgetText?) {
            isVisible = !text?.text.isNullOrEmpty()
            this.text = text?.text
            setTextColor(defaultColors.getValue(this))
            // Color.parseColor throws on a string it can't read, and runCatching drops that, so
            // the default colour stays.
            text?.color?.let { runCatching { setTextColor(Color.parseColor(it)) } }
        }
    }

    private object Diff : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any) =
            if (oldItem is WidgetItem && newItem is WidgetItem) oldItem.id == newItem.id else oldItem == newItem

        @android.annotation.SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }
}
