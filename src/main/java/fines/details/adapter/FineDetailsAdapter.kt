/*
 * Builds the rows of a fine's details in code. Amount, fact and button rows share one layout of
 * two texts, and a photo row uses the shared photo holder. The view type picks the holder and its
 * text styles; binding fills the texts, shows or hides the second one, and sets a click that
 * passes the row to onClick.
 */
package fines.details.adapter

import android.graphics.Paint
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.DateParser
import photo.PhotoVO
import photo.PhotoViewHolder
import ru.syredex.android.R
import ui.adapter.delegate.DelegateViewHolder
import util.formatAmount

/**
 * The rows of a fine's details ([FineDetailsItem]); a click on a row with an action, or on a
 * button, goes to [onClick] with the row. A photo's row shows the photo, as the app's photo lists do.
 */
class FineDetailsAdapter(private val onClick: (Any) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter's own copy, which setItems replaces whole.
     */
    private val items = mutableListOf<FineDetailsItem>()

    /** Shows [items]; anything that isn't a fine details row is left out. */
    fun setItems(items: List<*>) {
        this.items.clear()
        this.items.addAll(items.filterIsInstance<FineDetailsItem>())
        // Every row is bound again; old and new rows aren't compared.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
        is FineDetailsItem.Amount -> TYPE_AMOUNT
        is FineDetailsItem.Row -> if (item.action == FineDetailsItem.Action.PHOTO) TYPE_PHOTO else TYPE_ROW
        is FineDetailsItem.Button -> TYPE_BUTTON
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A photo row gets the shared photo holder, and onBindViewHolder tells it apart by its
        // DelegateViewHolder.Holder type.
        if (viewType == TYPE_PHOTO) return PhotoViewHolder(parent).holder
        val context = parent.context
        // 16 dp in pixels: at density 2.0 that is 32 px at the sides and 16 px above and below.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding / 2, padding, padding / 2)
        }
        val first = TextView(context)
        val second = TextView(context)
        // Styles are set once per holder here; a TYPE_BUTTON holder, the else branch, gets a bold
        // first line.
        when (viewType) {
            TYPE_AMOUNT -> {
                first.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
                first.setTypeface(first.typeface, Typeface.BOLD)
                second.paintFlags = second.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
            TYPE_ROW -> first.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            else -> first.setTypeface(first.typeface, Typeface.BOLD)
        }
        layout.addView(first)
        layout.addView(second)
        return Holder(layout, first, second)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is DelegateViewHolder.Holder) {
            // Only a Row whose action is PHOTO gets this holder, so the cast holds; the row's
            // value is used as the preview's URL.
            holder.bindItem(PhotoVO(previewUrl = (item as FineDetailsItem.Row).value))
            holder.itemView.setOnClickListener { onClick(item) }
            return
        }
        holder as Holder
        val context = holder.itemView.context
        // Holders are reused, and a TYPE_ROW holder can go from a row with an action to one
        // without; clickable is reset too, since setOnClickListener(null) alone leaves the view
        // clickable.
        holder.itemView.setOnClickListener(null)
        holder.itemView.isClickable = false
        when (item) {
            is FineDetailsItem.Amount -> {
                holder.first.text = context.getString(R.string.fine_details_amount, item.amount.formatAmount(context))
                // An unpaid fine with amount 500 and amountWithoutDiscount 1000 is discounted, so
                // its second line shows 1000 struck through. A paid fine's line reads paid,
                // unstruck. Otherwise the line is hidden.
                val discounted = !item.isPaid && item.amountWithoutDiscount > item.amount
                holder.second.visibility = if (discounted || item.isPaid) View.VISIBLE else View.GONE
                // The flag is set or cleared on each bind, since a reused amount holder may still
                // carry it.
                holder.second.paintFlags = if (discounted) {
                    holder.second.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    holder.second.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                }
                holder.second.text = when {
                    item.isPaid -> context.getString(R.string.fine_details_paid)
                    item.discountUntil != null -> context.getString(
                        R.string.fine_details_discount_until,
                        item.amountWithoutDiscount.formatAmount(context),
                        DateParser.format(item.discountUntil, "dd.MM.yyyy"),
                    )
                    else -> item.amountWithoutDiscount.formatAmount(context)
                }
            }
            is FineDetailsItem.Row -> {
                holder.first.setText(item.title)
                holder.second.text = item.value
                // An empty value hides its line, so the row shows only its title.
                holder.second.visibility = if (item.value.isEmpty()) View.GONE else View.VISIBLE
                if (item.action != null) holder.itemView.setOnClickListener { onClick(item) }
            }
            is FineDetailsItem.Button -> {
                holder.first.setText(item.title)
                holder.second.visibility = View.GONE
                holder.itemView.setOnClickListener { onClick(item) }
            }
        }
    }

    class Holder(view: View, val first: TextView, val second: TextView) : RecyclerView.ViewHolder(view)

    private companion object {
        const val TYPE_AMOUNT = 0
        const val TYPE_ROW = 1
        const val TYPE_BUTTON = 2
        const val TYPE_PHOTO = 3
    }
}
