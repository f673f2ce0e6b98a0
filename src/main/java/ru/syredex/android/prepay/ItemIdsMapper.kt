/*
 * Maps prepay items to their id() values, one per item, in order.
 */
package ru.syredex.android.prepay

import prepayitems.PrepayItem

internal object ItemIdsMapper : (List<PrepayItem>) -> List<Any?> {

    override fun invoke(source: List<PrepayItem>): List<Any?> {
        return source.map { it.id() }
    }
}
