/*
 * Maps fine entities to their name() values, one per entity, keeping list order.
 */
package ru.syredex.android.prepay

import ru.syredex.android.common.database.fine.FineEntity

internal object FineEntityNameMapper : (List<FineEntity>) -> List<Any?> {

    override fun invoke(source: List<FineEntity>): List<Any?> {
        return source.map { it.name() }
    }
}
