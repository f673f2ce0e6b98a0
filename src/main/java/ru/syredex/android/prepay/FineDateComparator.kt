/*
 * Orders fines by date with the arguments swapped, so they run in the reverse of ComparatorUtils'
 * order.
 */
package ru.syredex.android.prepay

import comparison.ComparatorUtils
import ru.syredex.android.common.entities.Fine

/**
 * Упорядочивание штрафов по убыванию.
 */
class FineDateComparator : Comparator<Fine> {

    override fun compare(fine1: Fine, fine2: Fine): Int {
        return ComparatorUtils.compare(fine2.date(), fine1.date())
    }
}
