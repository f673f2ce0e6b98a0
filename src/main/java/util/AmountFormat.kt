package util

import android.content.Context
import android.content.res.Resources
import java.util.Locale

/** The amount with two decimals in the resources' locale (1234.5 reads "1234.50" in English, "1234,50" in Russian). */
fun Double.formatAmount(resources: Resources): String {
    val locale = resources.configuration.locales.takeIf { !it.isEmpty }?.get(0) ?: Locale.getDefault()
    return String.format(locale, "%.2f", this)
}

/**
 * An amount in kopecks as rubles, grouped by thousands with spaces and with the kopecks after a
 * point only where there are some: 154300 reads "1 543", 154350 "1 543.50". The point keeps it
 * readable by [parseAmountToCents] once [removeSpaces] has run.
 */
fun Long.formatAmount(context: Context): String =
    if (this % 100 == 0L) groupThousands(this / 100) else formatAmountRounded(context)

/** The same with the kopecks always shown: 154300 reads "1 543.00". */
@Suppress("UNUSED_PARAMETER")
fun Long.formatAmountRounded(context: Context): String {
    val sign = if (this < 0) "-" else ""
    val abs = kotlin.math.abs(this)
    return sign + groupThousands(abs / 100) + "." + (abs % 100).toString().padStart(2, '0')
}

private fun groupThousands(rubles: Long): String {
    val digits = kotlin.math.abs(rubles).toString()
    val grouped = digits.reversed().chunked(3).joinToString(" ").reversed()
    return if (rubles < 0) "-$grouped" else grouped
}

/** A typed amount as an input holds it: no spaces, a point for the decimal comma, no ".00": "1 543,00" reads "1543". */
fun String.normalizeDecimal(): String = removeSpaces().replace(',', '.').removeSuffix(".00")

/** A typed amount in rubles ("1543.5", "1 543,50") in kopecks; 0 where it is no number. */
fun String.parseAmountToCents(): Long =
    normalizeDecimal().toBigDecimalOrNull()?.movePointRight(2)?.setScale(0, java.math.RoundingMode.DOWN)?.toLong() ?: 0L

/** The text without its spaces, the non-breaking ones included. */
fun String.removeSpaces(): String = filterNot { it.isWhitespace() || it == '\u00A0' || it == '\u202F' }
