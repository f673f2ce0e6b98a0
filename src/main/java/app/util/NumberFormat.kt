package app.util

import kotlin.math.abs

/** A whole number with its thousands grouped by spaces: 1234567 reads "1 234 567", -1500 "-1 500". */
fun Long.formatGroupedNumber(): String {
    val digits = abs(this).toString().reversed().chunked(3).joinToString(" ").reversed()
    return if (this < 0) "-$digits" else digits
}

fun Int.formatGroupedNumber(): String = toLong().formatGroupedNumber()
