/*
 * Maps fine entities to their tax() values, one per entity, in order.
 */
package ru.syredex.android.prepay

import ru.syredex.android.common.database.fine.FineEntity

internal object FineTaxMapper : (List<FineEntity>) -> List<Any?> {

    override fun invoke(source: List<FineEntity>): List<Any?> {
        return source.map { it.tax() }
    }
}
