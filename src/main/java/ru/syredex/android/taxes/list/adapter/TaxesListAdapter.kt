/*
 * Renders every row of the taxes list into the same kind of holder: a vertical LinearLayout whose
 * children are built anew on each bind, first one TextView per non-empty text of the item, then
 * one Button per action it has. Items arrive through ListAdapter's submitList, and Diff decides
 * which rows move or change. Every click goes to onClick with the item and a Bundle: a button's
 * own Bundle, or rowArgs for a tap on the row. An item kind that texts does not know makes the
 * bind fail.
 */
package ru.syredex.android.taxes.list.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcelable

import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import banners.BannerCarouselItem
import banners.LinkBannerItem
import kotlinx.parcelize.Parcelize
import listitems.CardBottomItem
import listitems.DividerItem
import listitems.SpaceItem
import promo.PromoBannerItem
import quizitems.QuizBannerItem
import ru.syredex.android.R
import ru.syredex.android.taxes.list.adapter.items.HeaderVO
import ru.syredex.android.taxes.list.adapter.items.InfoVO
import ru.syredex.android.taxes.list.adapter.items.NoDebtsVO
import ru.syredex.android.taxes.list.adapter.items.OfferVO
import ru.syredex.android.taxes.list.adapter.items.SearchEmptyVO
import ru.syredex.android.taxes.list.adapter.items.SkeletonVO
import ru.syredex.android.taxes.list.adapter.items.TaxUnitedButtonsVO
import ru.syredex.android.taxes.list.adapter.items.TaxUnitedStatusVO
import ru.syredex.android.taxes.list.adapter.items.TaxUnitedSummaryVO
import ru.syredex.android.taxes.list.adapter.items.TaxUnitedVO
import ru.syredex.android.taxes.list.adapter.items.TaxVO
import ru.syredex.android.taxes.list.formatAmount

/**
 * The taxes list's rows: each item drawn as a row of texts, and its buttons where it has some. A
 * click hands the item on with its arguments: the offer's id and link, a promo banner's link, the
 * search-empty action or the single tax account button that was pressed.
 */
class TaxesListAdapter(
    private val onClick: (item: Any, args: Bundle) -> Unit,
) : ListAdapter<Any, TaxesListAdapter.RowHolder>(Diff) {

    /**
     * Each value's textRes labels one button of the search-empty row, in declaration order; being
     * Parcelable, the value travels in that button's Bundle under "search_empty_action".
     */
    @Parcelize
    enum class SearchEmptyAction(val textRes: Int) : Parcelable {
        ADD_INN(R.string.taxes_list_add_inn),
        SEARCH_INN(R.string.taxes_list_search_inn),
        PAY_BY_ORDER(R.string.taxes_list_pay_by_order),
    }

    /**
     * Sent under "click_tax_united_action" to tell which of TaxUnitedButtonsVO's two buttons was
     * pressed.
     */
    @Parcelize
    enum class ClickTaxUnitedAction : Parcelable { FIRST_BUTTON, SECOND_BUTTON }

    class RowHolder(val row: LinearLayout) : RecyclerView.ViewHolder(row)

    /**
     * viewType is unused: getItemViewType is not overridden, so all holders are alike and any
     * holder can bind any item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(
            LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            },
        )

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = getItem(position)
        val row = holder.row
        // A reused holder still has the last item's views; without this the rows would pile up.
        row.removeAllViews()
        // Null and empty texts are dropped, so HeaderVO("Taxes", null) gives a single TextView.
        texts(item, row.context).filterNotNull().filter { it.isNotEmpty() }.forEach { text ->
            row.addView(TextView(row.context).apply { this.text = text })
        }
        buttons(item, row.context).forEach { (text, args) ->
            row.addView(Button(row.context).apply {
                this.text = text
                setOnClickListener { onClick(item, args) }
            })
        }
        // The listener is replaced on each bind; an item with no offer or promo fields reports an
        // empty Bundle.
        row.setOnClickListener { onClick(item, rowArgs(item)) }
    }

    /**
     * Texts in screen order; a TaxVO with amount 154350 shows "1 543,50 ₽". A carousel flattens
     * its items' texts, and a kind not named here throws IllegalStateException during binding.
     */
    private fun texts(item: Any, context: Context): List<String?> = when (item) {
        is HeaderVO -> listOf(item.title, item.subtitle)
        is TaxVO -> listOf(item.title, item.subtitle, formatAmount(item.amount, true), item.date)
        is InfoVO -> listOf(context.getString(item.textRes))
        is OfferVO -> listOf(item.title, item.body)
        is TaxUnitedStatusVO -> listOf(item.status, item.subtitle)
        is TaxUnitedSummaryVO -> listOf(item.amount, item.hint)
        is TaxUnitedVO -> listOf(item.name, item.amount, item.hint)
        is NoDebtsVO -> listOf(context.getString(R.string.taxes_list_no_debts), context.getString(R.string.taxes_list_no_debts_text))
        is SearchEmptyVO -> listOf(context.getString(R.string.taxes_list_search_empty), context.getString(R.string.taxes_list_search_empty_text))
        is QuizBannerItem -> listOf(item.title)
        is PromoBannerItem -> listOf(item.title ?: item.url, item.text)
        is LinkBannerItem -> listOf(item.link)
        is BannerCarouselItem -> item.items.flatMap { texts(it, context) }
        is SkeletonVO, is TaxUnitedButtonsVO, is SpaceItem, is DividerItem, is CardBottomItem -> emptyList()
        else -> error("The taxes list has no row for ${item.javaClass.name}")
    }

    /**
     * Three buttons for SearchEmptyVO, two for TaxUnitedButtonsVO, and one for OfferVO only when
     * it has button text; that one carries the same Bundle as a tap on the row.
     */
    private fun buttons(item: Any, context: Context): List<Pair<String, Bundle>> = when (item) {
        is SearchEmptyVO -> SearchEmptyAction.values().map { action ->
            context.getString(action.textRes) to Bundle().apply { putParcelable("search_empty_action", action) }
        }
        is TaxUnitedButtonsVO -> listOf(
            item.firstButtonText to Bundle().apply { putParcelable("click_tax_united_action", ClickTaxUnitedAction.FIRST_BUTTON) },
            item.secondButtonText to Bundle().apply { putParcelable("click_tax_united_action", ClickTaxUnitedAction.SECOND_BUTTON) },
        )
        is OfferVO -> listOfNotNull(item.buttonText?.let { it to rowArgs(item) })
        else -> emptyList()
    }

    /**
     * Offer id and link (a null link stored as an empty string) or a promo banner's URL; any other
     * item gets an empty Bundle.
     */
    private fun rowArgs(item: Any): Bundle = Bundle().apply {
        if (item is OfferVO) {
            putLong("offer_id", item.id)
            putString("offer_link", item.link.orEmpty())
        }
        if (item is PromoBannerItem) putString("widget_action", item.url)
    }

    /**
     * TaxVO and TaxUnitedVO rows are matched by id, so a changed amount or check rebinds the row
     * in place; other items match only when equal.
     */
    private object Diff : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when {
            oldItem is TaxVO && newItem is TaxVO -> oldItem.id == newItem.id
            oldItem is TaxUnitedVO && newItem is TaxUnitedVO -> oldItem.id == newItem.id
            else -> oldItem == newItem
        }

        /**
         * Whole-item equality decides a rebind, so for TaxVO a flipped isChecked alone counts as a
         * change.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
    }

}
