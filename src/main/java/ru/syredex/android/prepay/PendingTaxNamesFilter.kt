/*
 * Selects tax records with status NOT_PAID or PAID_PARTIALLY and maps them to id(), keeping input
 * order; an empty input gives an empty list.
 */
package ru.syredex.android.prepay

import ru.syredex.android.common.entities.Tax
import taxrecords.TaxRecord

internal object PendingTaxNamesFilter : (List<TaxRecord>) -> List<Any?> {

    override fun invoke(source: List<TaxRecord>): List<Any?> {
        val statuses = setOf(
            Tax.Status.NOT_PAID,
            Tax.Status.PAID_PARTIALLY,
        )
        return source
            .filter { it.status() in statuses }
            .map { it.id() }
    }
}
