package utils

import android.content.Context
import java.math.BigDecimal
import ru.syredex.android.common.network.response.Bank

/** The last four digits of a card number (fewer where it is shorter). */
fun lastDigits(pan: String): String = pan.filter(Char::isDigit).takeLast(4)

/** Kopecks as rubles, with two decimals. */
fun toRubles(kopecks: Long): BigDecimal = BigDecimal.valueOf(kopecks, 2)

/** [percent] percent of [value], rounded down. */
fun percentOf(value: Long, percent: Int): Long = value * percent / 100

/** A flag as the analytics events send it. */
fun toAnalyticsValue(value: Boolean): String = if (value) "yes" else "no"

/** The banks whose app is installed on the device (on Android 11 and later, of the packages visible to the app). */
fun filterInstalledBanks(context: Context, banks: List<Bank>): List<Bank> {
    val installed = context.packageManager.getInstalledApplications(0).map { it.packageName }.toSet()
    return banks.filter { it.packageName in installed }
}
