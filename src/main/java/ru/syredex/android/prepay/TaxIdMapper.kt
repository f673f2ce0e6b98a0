/*
 * Maps tax records to their id() values, one per record, in order.
 */
package ru.syredex.android.prepay

import taxrecords.TaxRecord

internal object TaxIdMapper : (List<TaxRecord>) -> List<Any?> {

    override fun invoke(source: List<TaxRecord>): List<Any?> {
        return source.map { it.id() }
    }
}
