package fines.details.adapter

import androidx.annotation.StringRes

/** The rows of a fine's details screen, as its presenter lays them out. */
sealed class FineDetailsItem {

    /**
     * The head: what is left to pay ([amount], kopecks), the sum without the discount while the
     * discount lasts (until [discountUntil], epoch milliseconds), and whether the fine is paid.
     */
    data class Amount(
        val amount: Long,
        val amountWithoutDiscount: Long,
        val discountUntil: Long?,
        val isPaid: Boolean,
    ) : FineDetailsItem()

    /** A fact of the fine under its [title]; a click does [action] where there is one. */
    data class Row(
        @StringRes val title: Int,
        val value: String,
        val action: Action? = null,
        val index: Int = 0,
    ) : FineDetailsItem()

    /** A button that does [action]. */
    data class Button(@StringRes val title: Int, val action: Action) : FineDetailsItem()

    /** What a click on a row or a button asks for. */
    enum class Action {
        COPY_UIN,
        MAP,
        PHOTO,
        INFO_NOT_PAID,
        INFO_ACCRUAL_DATE,
        INFO_PARTIAL_PAYMENT,
        PAYMENT_INFO,
        NOT_MY_FINE,
        NOT_ENOUGH_DATA,
        MARK_PAID,
        SUPPORT,
    }
}
