/*
 * Attaches to each prepay item's order the fine looked up by its fineId, then sorts the orders
 * with OrderComparator and turns each into a PaymentItem through the model.
 */
package ru.syredex.android.prepay

import paymentitems.PaymentItem
import prepayitems.PrepayItem
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Order

internal class OrderFineAssigner(
    private val prepayItems: List<PrepayItem>,
    private val model: PrepayModel,
) : (Map<Any?, Fine?>) -> List<PaymentItem> {

    override fun invoke(source: Map<Any?, Fine?>): List<PaymentItem> {
        val orders = prepayItems.map { it.order() }
        // A fineId absent from the map sets a null fine.
        orders.forEach { order ->
            order.setFine(source[order.fineId()])
        }

        return orders
            .asSequence()
            .sortedWith(OrderComparator())
            .map(OrderPaymentMapper(model))
            .toList()
    }
}
