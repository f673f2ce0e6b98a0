package finesdata

import ru.syredex.android.common.network.response.FineResponse

/**
 * A fine or an order as a fines list shows it. Amounts are in kopecks: [amountToPay] is what is left
 * to pay now (with the discount while it lasts, until [discountUntil]), [amountWithoutDiscount] that
 * sum without the discount. [createdAt] and [updatedAt] are epoch milliseconds, null where unknown.
 */
data class Debt(
    val id: Long,
    val number: String,
    val title: String,
    val date: Long?,
    val amountToPay: Long,
    val amountWithoutDiscount: Long = amountToPay,
    val discountUntil: Long = 0L,
    val paidAmount: Long = 0L,
    val isPayable: Boolean = amountToPay > 0,
    val place: String? = null,
    val createdAt: Long? = date,
    val updatedAt: Long? = null,
) {
    /** The discount holds while the sum to pay is below the sum without it. */
    val isDiscounted: Boolean get() = amountWithoutDiscount > amountToPay
}

/**
 * The debts of one fines tab, sorted into the list's sections: active fines (with the discounted
 * ones apart), additional fines, other active fines, fines being processed, awaiting payment
 * confirmation, paid and closed; and the same for orders.
 */
data class FinesData(
    val activeFines: List<Debt> = emptyList(),
    val discountedFines: List<Debt> = emptyList(),
    val additionalFines: List<Debt> = emptyList(),
    val otherActiveFines: List<Debt> = emptyList(),
    val processingFines: List<Debt> = emptyList(),
    val awaitingFines: List<Debt> = emptyList(),
    val paidFines: List<Debt> = emptyList(),
    val closedFines: List<Debt> = emptyList(),
    val activeOrders: List<Debt> = emptyList(),
    val additionalOrders: List<Debt> = emptyList(),
    val processingOrders: List<Debt> = emptyList(),
    val paidOrders: List<Debt> = emptyList(),
    val closedOrders: List<Debt> = emptyList(),
) {
    /** What was paid: how many debts and their sum. */
    data class Summary(val paidCount: Int, val paidAmount: Long)

    val fines: List<Debt>
        get() = activeFines + discountedFines + additionalFines + otherActiveFines + processingFines +
            awaitingFines + paidFines + closedFines

    val orders: List<Debt>
        get() = activeOrders + additionalOrders + processingOrders + paidOrders + closedOrders

    /** The fines that the pay button pays: the active ones, discounted or not. */
    val payableFines: List<Debt> get() = activeFines + discountedFines

    val hasPayableDebts: Boolean get() = payableFines.any { it.isPayable } || activeOrders.any { it.isPayable }

    val hasAdditionalDebts: Boolean get() = additionalFines.isNotEmpty() || additionalOrders.isNotEmpty()

    val summary: Summary
        get() {
            val paid = paidFines + paidOrders
            return Summary(paid.size, paid.sumOf { it.paidAmount })
        }

    companion object {
        private const val STATUS_PROCESSING = "processing"
        private const val STATUS_AWAITING = "awaiting"
        private const val STATUS_CLOSED = "closed"

        /**
         * Sorts the server's [fines] at [now]: paid ones as paid, processing, awaiting and closed by
         * their status, the rest active, apart where their discount still holds.
         */
        fun of(fines: List<FineResponse.Fine>, now: Long): FinesData {
            val debts = fines.map { fine ->
                val app = fine.toFine(now)
                fine.status to Debt(
                    id = fine.id,
                    number = fine.uin,
                    title = fine.description.ifEmpty { fine.article },
                    date = fine.date,
                    amountToPay = app.amount,
                    amountWithoutDiscount = app.amountWithoutDiscount,
                    discountUntil = fine.discountUntil,
                    paidAmount = if (fine.isPaid) fine.totalAmount else fine.paidAmount,
                    isPayable = !fine.isPaid && app.amount > 0,
                    place = fine.place,
                )
            }
            fun with(status: String) = debts.filter { it.first == status }.map { it.second }
            val active = with(FineResponse.STATUS_ACTIVE)
            return FinesData(
                activeFines = active.filterNot { it.isDiscounted },
                discountedFines = active.filter { it.isDiscounted },
                processingFines = with(STATUS_PROCESSING),
                awaitingFines = with(STATUS_AWAITING),
                paidFines = with(FineResponse.STATUS_PAID),
                closedFines = with(STATUS_CLOSED),
            )
        }
    }
}
