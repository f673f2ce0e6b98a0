package ru.syredex.android.taxes.list.adapter.items

import ru.syredex.android.common.entities.Tax

/** The rows of the taxes list, as TaxesListPresenter builds them. Amounts are in kopecks. */

/** A group's or block's heading. */
data class HeaderVO(val title: String, val subtitle: String? = null)

/**
 * One tax: its title, the document it was found by, what is left to pay and its deadline. A
 * checked tax goes into the payment panel's sum; a search result is shown without its group.
 */
data class TaxVO(
    val id: Long,
    val title: String,
    val subtitle: String,
    val amount: Long,
    val description: String,
    val date: String,
    val status: Tax.Status,
    val isChecked: Boolean,
    val isSearchResult: Boolean = false,
) {
    fun toSearchResult(): TaxVO = copy(isSearchResult = true)

    companion object {
        fun from(tax: Tax, isChecked: Boolean): TaxVO = TaxVO(
            id = tax.id,
            title = tax.title,
            subtitle = tax.document.number,
            amount = (tax.amount - tax.paidAmount).coerceAtLeast(0L),
            description = tax.description,
            date = tax.date,
            status = tax.status,
            // Only a tax with something left to pay can be selected for payment.
            isChecked = isChecked && (tax.status == Tax.Status.NOT_PAID || tax.status == Tax.Status.PAID_PARTIALLY),
        )
    }
}

/** A note above the list, its text by string id. */
data class InfoVO(val textRes: Int)

/** "No debts": nothing to pay on the documents. */
object NoDebtsVO

/** A search that found nothing, with its actions (TaxesListAdapter.SearchEmptyAction). */
object SearchEmptyVO

/** A placeholder row while the list loads. */
object SkeletonVO

/** A context offer shown when there is nothing to pay; colours are ARGB, null for the default. */
data class OfferVO(
    val id: Long,
    val title: String?,
    val titleColor: Int?,
    val body: String?,
    val bodyColor: Int?,
    val goal: String?,
    val firstLaunch: Boolean,
    val buttonText: String?,
    val buttonColor: Int?,
    val buttonTextColor: Int?,
    val link: String?,
)

/** The single tax account block's status line: its text, subtitle, colour and icon. */
data class TaxUnitedStatusVO(
    val status: String,
    val subtitle: String,
    val colorRes: Int,
    val iconRes: Int,
)

/** The single tax account block's sum, with a hint where the debt has grown. */
data class TaxUnitedSummaryVO(val amount: String, val hint: String?)

/** One single tax account of an expanded block. */
data class TaxUnitedVO(val id: Long, val name: String, val amount: String, val hint: String?)

/** The block's two buttons; [taxId] is the account that the first opens, null to expand or collapse. */
data class TaxUnitedButtonsVO(
    val taxId: Long? = null,
    val firstButtonText: String,
    val secondButtonText: String,
    val firstButtonIcon: Int? = null,
    val secondButtonIcon: Int? = null,
)
