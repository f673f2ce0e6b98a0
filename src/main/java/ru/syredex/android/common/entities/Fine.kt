package ru.syredex.android.common.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A road fine found on one of the user's documents. Amounts are in kopecks: [totalAmount] is the
 * whole fine, [paidAmount] what was paid of it so far, [amount] what is left to pay now (with the
 * discount while it lasts) and [amountWithoutDiscount] that sum without the discount. [date] is
 * the fine's date in epoch milliseconds, null where the registry gives none.
 */
@Parcelize
data class Fine(
    val id: Long,
    val number: String,
    val date: Long?,
    val amount: Long,
    val totalAmount: Long,
    val paidAmount: Long,
    val amountWithoutDiscount: Long,
) : Parcelable {

    /** The discount holds while the sum to pay is below the sum without it. */
    val isDiscountActive: Boolean get() = amountWithoutDiscount > amount

    fun id(): Long = id

    fun date(): Long? = date
}
