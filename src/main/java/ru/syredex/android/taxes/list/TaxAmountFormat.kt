package ru.syredex.android.taxes.list

/**
 * An amount in kopecks as the taxes list shows it: rubles grouped by thousands with spaces, the
 * kopecks after a comma only where there are some (154300 reads "1 543", -154350 "-1 543,50"),
 * followed by the rouble sign when [withCurrency].
 */
fun formatAmount(amount: Long, withCurrency: Boolean = false): String {
    val abs = kotlin.math.abs(amount)
    val rubles = (abs / 100).toString().reversed().chunked(3).joinToString(" ").reversed()
    val kopecks = abs % 100
    val text = (if (amount < 0) "-" else "") + rubles + if (kopecks != 0L) "," + kopecks.toString().padStart(2, '0') else ""
    return if (withCurrency) "$text \u20BD" else text
}
