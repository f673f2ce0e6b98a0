package ru.syredex.android.prepay.adapter.viewobjects

import ru.syredex.android.payment.entities.PaymentData

/**
 * A debt row of the prepay screen: its id and kind, the payment index (UIN), the amount and fee in
 * kopecks, and whether it is chosen, can be paid now and is paid by a saved card's auto-payment.
 * The screen changes the flags in place.
 */
class PaymentVO(
    val id: Long,
    val itemType: PaymentData.ItemType,
    val title: String,
    val uin: String,
    val amount: Long,
    val fee: Long = 0L,
    var isSelected: Boolean = true,
    val isAvailable: Boolean = true,
    val isPaymentAllowed: Boolean = true,
    val isRecurring: Boolean = false,
) {
    var isLast: Boolean = false
    var isSingle: Boolean = false
}
