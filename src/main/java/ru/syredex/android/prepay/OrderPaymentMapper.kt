/*
 * Wraps PrepayModel.toPaymentItem as a function so it can be passed to map, one order at a time.
 */
package ru.syredex.android.prepay

import paymentitems.PaymentItem
import ru.syredex.android.common.entities.Order

internal class OrderPaymentMapper(
    private val model: PrepayModel,
) : (Order) -> PaymentItem {

    override fun invoke(source: Order): PaymentItem {
        return model.toPaymentItem(source)
    }
}
