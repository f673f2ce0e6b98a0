package paymentitems

import ru.syredex.android.payment.entities.PaymentData

/**
 * One debt of a payment as the payment screens list it. Amounts are in kopecks: [fineAmount] is the
 * debt's own amount and [amount] what is to be paid for it (the server's figure once it is known);
 * [prepaidAmount] is the debt's own amount where a partial [amount] replaced it.
 */
class PaymentItem(
    val id: Long,
    val documentType: PaymentData.DocumentType,
    val title: String,
    val documentNumber: String?,
    val fineAmount: Long,
    val description: String?,
    val isPriority: Boolean,
    val prepaidAmount: Long? = null,
    val isPartial: Boolean = false,
    val isPaid: Boolean = false,
    val isBlocked: Boolean = false,
) {
    var amount: Long = fineAmount
    var discount: Long? = null
    var penalty: Long? = null
    var isSelected: Boolean = false
    var isSelectable: Boolean = false
    var isPayable: Boolean = false

    val isAmountValid: Boolean get() = amount > 0

    val isNotPaid: Boolean get() = !isPaid

    val isNotBlocked: Boolean get() = !isBlocked
}
