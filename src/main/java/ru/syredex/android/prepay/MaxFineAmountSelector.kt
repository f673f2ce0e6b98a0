/*
 * Returns the largest tax amount among the fine entities, or null when the list is empty.
 */
package ru.syredex.android.prepay

import ru.syredex.android.common.database.fine.FineEntity

internal object MaxFineAmountSelector : (List<FineEntity>) -> Long? {

    override fun invoke(source: List<FineEntity>): Long? {
        return source.map { it.tax().amount }.maxOrNull()
    }
}
