/*
 * Lists any objects as padded text rows, each by its toString; a click passes the row's object
 * itself, not its position.
 */
package adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A row of statuses, each shown by its text; a click hands the status to [onClick]. */
class StatusesAdapter(private val onClick: (Any) -> Unit) : RecyclerView.Adapter<StatusesAdapter.Holder>() {

    private var items: List<Any> = emptyList()

    fun setItems(items: List<Any>) {
        this.items = items
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        // 8 dp in pixels: at density 3.0 each side gets 24 px.
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.text.text = item.toString()
        // The click handler captures this bind's item, so a reused row reports the status it now
        // shows.
        holder.text.setOnClickListener { onClick(item) }
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
}
