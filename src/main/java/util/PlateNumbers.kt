package util

/**
 * A plate or document number as it is written on the document: its letters upper-case and its
 * digit and letter groups apart, e.g. "a123bc77" as "A 123 BC 77", "7712345678" unchanged.
 */
fun String.formatPlateNumber(): String =
    Regex("\\p{L}+|\\d+").findAll(replace(" ", "").uppercase()).map { it.value }
        .toList().let { groups -> if (groups.size > 1) groups.joinToString(" ") else groups.firstOrNull().orEmpty() }
