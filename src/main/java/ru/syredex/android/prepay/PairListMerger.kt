/*
 * Removes the pair's first list from leftList and its second from rightList, dropping every
 * matching occurrence, and returns both remainders.
 */
package ru.syredex.android.prepay

internal class PairListMerger(
    private val leftList: List<Any?>,
    private val rightList: List<Any?>,
) : (Pair<List<Any?>, List<Any?>>) -> Pair<List<Any?>, List<Any?>> {

    override fun invoke(source: Pair<List<Any?>, List<Any?>>): Pair<List<Any?>, List<Any?>> {
        val leftDiff = leftList - source.first
        val rightDiff = rightList - source.second
        return leftDiff to rightDiff
    }
}
