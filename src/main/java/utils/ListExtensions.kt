package utils

/** The items with [divider] between each two of them (not before the first nor after the last). */
fun List<Any>.addDivider(divider: Any): List<Any> =
    flatMapIndexed { index, item -> if (index == 0) listOf(item) else listOf(divider, item) }
