package app.util

import android.content.Context
import android.os.Build
import android.util.Log
import utils.ignoreError

object AndroidExtensions {
    /** True when the app runs on Robolectric's host instead of a device. */
    val isRobolectric: Boolean = Build.FINGERPRINT == "robolectric"

    fun ignoreError(throwable: Throwable) = throwable.ignoreError()

    fun booleanToInt(value: Boolean): Int = value.booleanToInt()

    /** An amount in kopecks as rubles with the currency sign, as the payment screens show it. */
    fun formatAmount(amount: Long, stringProvider: strings.StringProvider): String =
        stringProvider.formatOneArg(ru.syredex.android.R.string.payment_amount_rub, utils.toRubles(amount).toPlainString())

    /** Whether the new ways of paying (feature 490) are on; they are offered for fines and taxes alike. */
    fun hasDebtType(featureManager: features.FeatureManager, debtType: ru.syredex.android.common.entities.DebtType): Boolean =
        when (debtType) {
            ru.syredex.android.common.entities.DebtType.FINE,
            ru.syredex.android.common.entities.DebtType.TAX -> featureManager.isEnabled(490)
        }

    /** The banks whose apps are installed, of [banks]. */
    fun filterInstalledBanks(context: Context, banks: List<ru.syredex.android.common.network.response.Bank>) =
        utils.filterInstalledBanks(context, banks)

    /** [value], which the screen's arguments must hold. */
    fun <T : Any> requireParcelable(value: T?): T = requireNotNull(value) { "A required argument is missing" }

    fun logMessage(priority: Int, message: String) {
        Log.println(priority, "App", message)
    }

    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
}

fun Boolean.booleanToInt(): Int = if (this) 1 else 0

/** The text of an asset, or null where the app ships no such asset. */
fun readAssetText(context: Context, path: String): String? = try {
    context.assets.open(path).bufferedReader().use { it.readText() }
} catch (e: java.io.IOException) {
    null
}
