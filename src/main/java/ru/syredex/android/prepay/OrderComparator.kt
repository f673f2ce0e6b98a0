/*
 * Orders orders by date with the arguments swapped, the reverse of ComparatorUtils' order;
 * OrderFineAssigner sorts with it.
 */
package ru.syredex.android.prepay

import comparison.ComparatorUtils
import ru.syredex.android.common.entities.Order

/**
 * Упорядочивание заказов по убыванию.
 */
class OrderComparator : Comparator<Order> {

    override fun compare(order1: Order, order2: Order): Int {
        return ComparatorUtils.compare(order2.date(), order1.date())
    }
}
