package adapters

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The offers of what to do after a payment (the server's call-to-action rows, each with its
 * "title"): one line each; a tap hands the row to [onClick].
 */
class CtaAdapter(private val onClick: (Any, Bundle) -> Unit) : RecyclerView.Adapter<CtaAdapter.Holder>() {

    private var items: List<Any> = emptyList()

    fun submitItems(items: List<Any>) {
        this.items = items.toList()
        notifyDataSetChanged()
    }

    fun setItems(items: List<Any>) = submitItems(items)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            minHeight = (48 * parent.resources.displayMetrics.density).toInt()
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.text.text = ((item as? Map<*, *>)?.get("title") ?: item).toString()
        holder.text.setOnClickListener { onClick(item, Bundle()) }
    }

    override fun getItemCount(): Int = items.size

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
}
