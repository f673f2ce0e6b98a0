package analytics

import java.math.BigDecimal

/** One analytics service that the app's events and purchases go to. */
interface AnalyticsTracker {
    fun init()

    fun trackEvent(event: String, params: Map<String, Any?>, source: String?)

    fun trackPurchase(amount: BigDecimal, quantity: Int, category: String, source: String?)
}
