/*
 * Returns minuend without any element found in the input, so [a, a, b] minus [a] gives [b].
 */
package ru.syredex.android.prepay

internal class ListDifferenceSelector(
    private val minuend: List<Any?>,
) : (List<Any?>) -> List<Any?> {

    override fun invoke(source: List<Any?>): List<Any?> {
        return minuend - source
    }
}
