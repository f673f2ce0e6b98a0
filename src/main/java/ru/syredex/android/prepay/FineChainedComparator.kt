/*
 * Orders fines by the given comparator and breaks its ties by id, with the arguments swapped so
 * ids run opposite to ComparatorUtils' order.
 */
package ru.syredex.android.prepay

import comparison.ComparatorUtils
import ru.syredex.android.common.entities.Fine

/**
 * Сравнение штрафов с множественным упорядочиванием.
 */
class FineChainedComparator(
    private val first: Comparator<Fine>,
) : Comparator<Fine> {

    override fun compare(fine1: Fine, fine2: Fine): Int {
        val result = first.compare(fine1, fine2)

        return if (result == 0) {
            ComparatorUtils.compare(
                fine2.id(),
                fine1.id()
            )
        } else {
            result
        }
    }
}
