package paymentutils

import ru.syredex.android.common.entities.Tax

/** Helpers of the payment screens. */
object PaymentUtils {

    /** A new list with the same elements, so that changing one list leaves the other as it is. */
    fun <T> copyList(source: List<T>): List<T> = ArrayList(source)

    /** Whether [tax] was already paid in part, so that what is left is paid now. */
    fun isPartialPayment(tax: Tax): Boolean = tax.status == Tax.Status.PAID_PARTIALLY || tax.paidAmount > 0
}
