package util

/** The number as a form shows it: "1.6", "1500" for a whole one, "" for none. */
fun Double?.formatDecimal(): String = when {
    this == null -> ""
    this % 1.0 == 0.0 -> toLong().toString()
    else -> toString()
}
