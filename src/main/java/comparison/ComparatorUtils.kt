package comparison

/** Null-safe comparisons for comparators: a null value sorts before any other. */
object ComparatorUtils {

    fun <T : Comparable<T>> compare(first: T?, second: T?): Int = when {
        first == null && second == null -> 0
        first == null -> -1
        second == null -> 1
        else -> first.compareTo(second)
    }
}
