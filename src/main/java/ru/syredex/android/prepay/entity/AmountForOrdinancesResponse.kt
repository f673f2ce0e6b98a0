package ru.syredex.android.prepay.entity

/**
 * The sums of a payment of the chosen debts, in kopecks: the commission, the total to pay with it,
 * each debt's amount (with its discount and penalty) and the ids of the debts that can be paid now.
 */
data class AmountForOrdinancesResponse(
    val commission: Long,
    val total: Long,
    val amounts: List<Amount> = emptyList(),
    val paidIds: List<Long> = emptyList(),
) {
    data class Amount(val id: Long, val amount: Long, val discount: Long? = null, val penalty: Long? = null)
}
