/*
 * Forwards analytics to Firebase Analytics, whose instance is fetched when the tracker is
 * constructed. init only records a font-scale user property. Purchases send just the amount, as a
 * string, and drop quantity, category and source. trackEvent spreads params into a Bundle.
 */
package analytics

import android.content.Context
import androidx.core.os.bundleOf
import app.util.AndroidExtensions
import com.google.firebase.analytics.FirebaseAnalytics
import java.math.BigDecimal

class FirebaseAnalyticsTracker(
  private val context: Context
) : AnalyticsTracker {

  private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

  override fun init() {
    setUserProperties()
  }

  override fun trackPurchase(amount: BigDecimal, quantity: Int, category: String, source: String?) {
    firebaseAnalytics.logEvent(
      FirebaseAnalytics.Event.PURCHASE,
      bundleOf(
        FirebaseAnalytics.Param.VALUE to amount.toString()
      )
    )
  }

  override fun trackEvent(event: String, params: Map<String, Any?>, source: String?) {
    firebaseAnalytics.logEvent(
      event, bundleOf(*params.toList().toTypedArray())
    )
  }

  private fun setUserProperties() {
    reportFontScale()
  }

  private fun reportFontScale() {
    // Under Robolectric the property is skipped.
    if (AndroidExtensions.isRobolectric) return
    val scale = context.resources.configuration.fontScale
    // Scale 1.0 maps to default, 0.85 to small, 1.15 to big and 1.3 to max. Zero or a negative
    // scale falls below Float.MIN_VALUE and also lands in max.
    val category = when {
      scale == 1f -> "default"
      scale in Float.MIN_VALUE..1f -> "small"
      scale in 1f..1.2f -> "big"
      else -> "max"
    }
    firebaseAnalytics.setUserProperty("font_scale", category)
  }

  companion object
}
