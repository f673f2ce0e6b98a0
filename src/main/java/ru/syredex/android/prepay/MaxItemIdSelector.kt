/*
 * Returns the largest amount() among prepay items, or null for an empty list.
 */
package ru.syredex.android.prepay

import prepayitems.PrepayItem

internal object MaxItemIdSelector : (List<PrepayItem>) -> Long? {

    override fun invoke(source: List<PrepayItem>): Long? {
        return source.map { it.amount() }.maxOrNull()
    }
}
