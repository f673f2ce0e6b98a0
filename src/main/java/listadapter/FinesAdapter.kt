/*
 * Shows a mixed list of fines-screen rows as four view kinds: a debt layout, a bare block sized
 * and coloured by its item, a built-in rating row with five numbered stars, and a text row for all
 * other items. getItemViewType picks the kind by the item's class. onCreateViewHolder builds the
 * view, and onBindViewHolder clears old clicks before filling it. Taps reach onClick with a bundle
 * whose keys depend on the item. updateItems swaps the list and either plays a DiffUtil result or
 * redraws everything.
 */
package listadapter

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import items.AppRateItem
import items.ContextOfferItem
import items.DebtRow
import items.EmptyOfferItem
import items.EventLinkItem
import items.SectionHeaderItem
import items.SkeletonItem
import items.SummaryItem
import items.TransportDocumentsItem
import items.TransportRegistrationItem
import listitems.DividerItem
import listitems.SpaceItem
import promo.PromoBannerItem
import ru.syredex.android.R
import widget.WidgetItem

/**
 * The rows of a fines list. A tap on a row that acts hands [onClick] the row's item and what the
 * act needs: "fine_id" or "order_id" for a debt's row, "transport_id" for a car's, "offer_id" and
 * "offer_link" for an offer, "app_rate" (1 to 5) for the rating row, "widget_action" for a widget's
 * button, "event" for a section's link.
 */
class FinesAdapter(private val onClick: (Any, android.os.Bundle) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds its own copy of the list, so later changes to the caller's list don't reach the
     * adapter.
     */
    private var items: List<Any> = emptyList()

    /**
     * Shows [newItems], with the changes that [diff] gives from the rows shown before. Without a diff,
     * or where no rows are shown yet (a new view that gets the latest list again), all are redrawn.
     */
    fun updateItems(diff: DiffUtil.DiffResult?, newItems: List<Any>) {
        // Read before the swap, so it tells whether rows were on screen before this update.
        val hadItems = items.isNotEmpty()
        items = newItems.toList()
        // The diff is only played against rows already shown. A first fill, or a call with no
        // diff, redraws everything.
        if (diff != null && hadItems) diff.dispatchUpdatesTo(this) else notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Any class not listed falls to the text kind, where bindText ends with a toString fallback.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is DebtRow -> TYPE_DEBT
        is SpaceItem, is DividerItem, is SkeletonItem, is EmptyOfferItem -> TYPE_BLOCK
        is AppRateItem -> TYPE_RATE
        else -> TYPE_TEXT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val view = when (viewType) {
            TYPE_DEBT -> LayoutInflater.from(context).inflate(R.layout.item_fines_debt, parent, false)
            // A bare view whose height and colour are set at bind time by bindBlock.
            TYPE_BLOCK -> View(context)
            // Child 0 is the title and child 1 holds the stars; onBindViewHolder relies on this
            // order.
            TYPE_RATE -> LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(dp(16), dp(12), dp(16), dp(12))
                addView(TextView(context).apply { setText(R.string.fines_list_rate_title) })
                val stars = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
                for (rate in 1..5) {
                    stars.addView(
                        TextView(context).apply {
                            text = rate.toString()
                            // The tag carries the rating, 1 to 5, which a tap reads back.
                            tag = rate
                            gravity = Gravity.CENTER
                            setPadding(dp(12), dp(8), dp(12), dp(8))
                        }
                    )
                }
                addView(stars)
            }
            else -> TextView(context).apply { setPadding(dp(16), dp(12), dp(16), dp(12)) }
        }
        // Placeholder params; bindBlock replaces them with a fixed height for block rows.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A plain holder that caches nothing, so binding looks its views up each time.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        // A recycled view must not keep the previous item's click. Rows that act set a listener
        // again below, which makes them clickable again.
        view.setOnClickListener(null)
        view.isClickable = false
        // Defaults where a resource is 0: a SpaceItem gets 16dp and no colour, and a DividerItem
        // gets 1dp in light grey. A skeleton is 64dp, and an EmptyOfferItem has height 0, so it
        // takes no space.
        when (item) {
            is DebtRow -> bindDebt(view, item)
            is SpaceItem -> bindBlock(view, if (item.heightRes != 0) view.resources.getDimensionPixelSize(item.heightRes) else view.dp(16),
                if (item.colorRes != 0) view.context.getColor(item.colorRes) else Color.TRANSPARENT)
            is DividerItem -> bindBlock(view, if (item.heightRes != 0) view.resources.getDimensionPixelSize(item.heightRes) else view.dp(1),
                Color.LTGRAY)
            is SkeletonItem -> bindBlock(view, view.dp(64), Color.rgb(0xEE, 0xEE, 0xEE))
            is EmptyOfferItem -> bindBlock(view, 0, Color.TRANSPARENT)
            is AppRateItem -> {
                // Index 1 is the star row built in onCreateViewHolder.
                val stars = (view as ViewGroup).getChildAt(1) as ViewGroup
                for (i in 0 until stars.childCount) {
                    val star = stars.getChildAt(i)
                    // A tap on the third star sends app_rate = 3.
                    star.setOnClickListener { onClick(item, bundleOf("app_rate" to star.tag as Int)) }
                }
            }
            else -> bindText(view as TextView, item)
        }
    }

    /**
     * The optional texts are hidden when empty, and the "new" mark follows isNew.
     */
    private fun bindDebt(view: View, item: DebtRow) {
        view.findViewById<TextView>(R.id.tvDebtTitle).text = item.title
        view.findViewById<TextView>(R.id.tvDebtSubtitle).apply { text = item.subtitle; isVisible = item.subtitle.isNotEmpty() }
        view.findViewById<TextView>(R.id.tvDebtAmount).apply { text = item.amount; isVisible = item.amount.isNotEmpty() }
        view.findViewById<TextView>(R.id.tvDebtNote).apply { text = item.note; isVisible = item.note.isNotEmpty() }
        view.findViewById<View>(R.id.tvDebtNew).isVisible = item.isNew
        // The same id goes under a different key depending on whether the row is an order or a
        // fine.
        val data = if (item.isOrder) bundleOf("order_id" to item.id) else bundleOf("fine_id" to item.id)
        view.setOnClickListener { onClick(item, data) }
    }

    /**
     * Sets a fixed pixel height, for example 16dp at density 2 gives 32px.
     */
    private fun bindBlock(view: View, height: Int, color: Int) {
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        view.setBackgroundColor(color)
    }

    private fun bindText(view: TextView, item: Any) {
        val context = view.context
        // Reset on each bind because text rows of every item class share recycled TextViews.
        view.setTextColor(Color.DKGRAY)
        view.setBackgroundColor(Color.TRANSPARENT)
        when (item) {
            is SectionHeaderItem -> {
                view.text = item.title
                // A textColor of 0 keeps the dark grey just set.
                if (item.textColor != 0) view.setTextColor(context.getColor(item.textColor))
                view.setBackgroundColor(context.getColor(item.backgroundColor))
            }
            is TransportDocumentsItem -> {
                view.setText(R.string.fines_list_add_sts)
                view.setOnClickListener { onClick(item, bundleOf("transport_id" to item.transportId)) }
            }
            is TransportRegistrationItem -> {
                view.setText(R.string.fines_list_discount_notice)
                view.setOnClickListener { onClick(item, bundleOf("transport_id" to item.transportId)) }
            }
            is EventLinkItem -> {
                view.setText(item.textRes)
                view.setTextColor(context.getColor(R.color.colorAccent))
                // The bundle carries the string resource id, not the text.
                view.setOnClickListener { onClick(item, bundleOf("event" to item.textRes)) }
            }
            is SummaryItem -> view.text = context.getString(
                R.string.fines_list_summary, item.summary.paidCount, app.util.formatMoney(item.summary.paidAmount, context),
            )
            is ContextOfferItem -> {
                // Null parts are dropped and the rest go on separate lines.
                view.text = listOfNotNull(item.title, item.subtitle, item.buttonText).joinToString("\n")
                item.titleColor?.let(view::setTextColor)
                view.setOnClickListener {
                    // The offer's link is used first, then the button's link, and an empty string
                    // where both are null.
                    onClick(item, bundleOf("offer_id" to item.id, "offer_link" to (item.link ?: item.buttonLink.orEmpty())))
                }
            }
            is WidgetItem -> {
                view.text = listOfNotNull(item.title?.text, item.text?.text, item.button?.title?.text).joinToString("\n")
                // The button's action wins over its url. With no button, or both null, the bundle
                // holds null.
                val action = item.button?.action ?: item.button?.url
                view.setOnClickListener { onClick(item, bundleOf("widget_action" to action)) }
            }
            is PromoBannerItem -> view.text = item.url
            else -> view.text = item.toString()
        }
    }

    /**
     * Converts dp to pixels and truncates, so 1dp at density 1.5 gives 1px.
     */
    private fun View.dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    /**
     * The view-type ids that getItemViewType returns and onCreateViewHolder switches on.
     */
    private companion object {
        const val TYPE_DEBT = 1
        const val TYPE_BLOCK = 2
        const val TYPE_RATE = 3
        const val TYPE_TEXT = 4
    }
}
