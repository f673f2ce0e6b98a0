package ru.syredex.android.common.network.response

import ru.syredex.android.common.entities.Fine as AppFine

/** One fine as the server gives it, with what was paid of it so far. */
class FineResponse(val fine: Fine) {

    /**
     * A fine from the registry. Amounts are in kopecks; [discountAmount] is the sum to pay while
     * the discount lasts (until [discountUntil], epoch milliseconds, 0 where there is none).
     */
    class Fine(
        val id: Long,
        val uin: String,
        val date: Long? = null,
        val article: String = "",
        val description: String = "",
        val totalAmount: Long,
        val paidAmount: Long = 0L,
        val amountWithoutDiscount: Long = totalAmount,
        val discountAmount: Long = totalAmount,
        val discountUntil: Long = 0L,
        val latitude: Double? = null,
        val longitude: Double? = null,
        val place: String? = null,
        val status: String = STATUS_ACTIVE,
    ) {
        val isPaid: Boolean get() = status == STATUS_PAID

        /**
         * The app's fine at [now]: while the discount lasts, what is left to pay is the discounted
         * sum less what was paid; after it, the whole sum less what was paid; a paid fine owes nothing.
         */
        fun toFine(now: Long): AppFine {
            val discounted = discountUntil > now
            val due = if (discounted) discountAmount else totalAmount
            val amount = if (isPaid) 0L else (due - paidAmount).coerceAtLeast(0L)
            val withoutDiscount = if (discounted && !isPaid) (amountWithoutDiscount - paidAmount).coerceAtLeast(0L) else amount
            return AppFine(id, uin, date, amount, totalAmount, paidAmount, withoutDiscount)
        }
    }

    companion object {
        const val STATUS_ACTIVE = "active"
        const val STATUS_PAID = "paid"
    }
}
