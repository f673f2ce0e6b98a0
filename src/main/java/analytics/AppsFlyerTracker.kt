/*
 * Forwards purchases and events to the AppsFlyer SDK. init does nothing, and the source argument
 * is not included in either call.
 */
package analytics

import android.content.Context
import com.appsflyer.AppsFlyerLib
import java.math.BigDecimal
import java.math.RoundingMode

class AppsFlyerTracker(private val context: Context) : AnalyticsTracker {

    override fun init() {}

    override fun trackPurchase(amount: BigDecimal, quantity: Int, category: String,
                               source: String?) {
        // Revenue is rounded to two places with HALF_UP and written without exponent notation, so
        // 123.455 becomes "123.46". The currency is fixed to RUB.
        AppsFlyerLib.getInstance().logEvent(
            context,
            "af_purchase",
            mapOf(
                "af_revenue" to amount.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                "af_currency" to "RUB",
                "af_quantity" to quantity,
                "category" to category
            )
        )
    }

    override fun trackEvent(event: String, params: Map<String, Any?>, source: String?) {
        // The event name and params are passed through unchanged.
        AppsFlyerLib.getInstance().logEvent(context, event, params)
    }
}
