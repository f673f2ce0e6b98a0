/*
 * Adds both numbers as Long and pairs the sum with the combined size of the two lists; (100, 2.5)
 * gives 102.
 */
package ru.syredex.android.prepay

internal class PairTotalsAccumulator(
    private val leftList: List<Any?>,
    private val rightList: List<Any?>,
) : (Pair<Number, Number>) -> Pair<Long, Int> {

    override fun invoke(source: Pair<Number, Number>): Pair<Long, Int> {
        val totalAmount = source.first.toLong() + source.second.toLong()
        val totalCount = leftList.size + rightList.size
        return totalAmount to totalCount
    }
}
