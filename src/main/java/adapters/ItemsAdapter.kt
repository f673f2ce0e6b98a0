package adapters

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The rows of a payment's result screen (info texts, actions, the e-mail row, buttons): each
 * row's text, one line each; a tap hands the row to [onClick].
 */
class ItemsAdapter(private val onClick: (Any, Bundle) -> Unit) : RecyclerView.Adapter<ItemsAdapter.Holder>() {

    private var items: List<Any> = emptyList()

    fun setItems(items: List<Any>) {
        this.items = items.toList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            minHeight = (48 * parent.resources.displayMetrics.density).toInt()
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.text.text = textOf(item)
        holder.text.setOnClickListener { onClick(item, Bundle()) }
    }

    override fun getItemCount(): Int = items.size

    /** A row's text: its text or title property where it has one. */
    private fun textOf(item: Any): String {
        val getter = item.javaClass.methods.firstOrNull { it.parameterCount == 0 && (it.name == "getText" || it.name == "getTitle") }
        return (getter?.invoke(item) ?: item).toString()
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
}
