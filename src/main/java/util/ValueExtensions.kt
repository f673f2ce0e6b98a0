package util

/** The string, or [default] where it is null. */
fun String?.orDefault(default: String = ""): String = this ?: default

/** The value, or an IllegalStateException where it is null. */
fun <T : Any> T?.orThrow(): T = this ?: throw IllegalStateException("A required value is missing")

/** The items with [separator] between each two of them: [a, b, c] gives [a, s, b, s, c]. */
fun <T : Any> List<T>.flattenWith(separator: Any): List<Any> =
    flatMapIndexed { index, item -> if (index == 0) listOf(item) else listOf(separator, item) }

/** The items in [comparator]'s order, with nothing put between them. */
fun <T : Any> List<T>.flattenWith(comparator: Comparator<in T>): List<T> = sortedWith(comparator)
