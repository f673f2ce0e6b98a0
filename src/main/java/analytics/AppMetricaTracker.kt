/*
 * Reports analytics to the AppMetrica SDK. init must run before any reporting: it activates the
 * SDK with the key from resources and the app version. It then turns on activity auto-tracking,
 * which needs the context to be an Application. The instance methods send events and ignore the
 * source argument. The companion holds static profile updates such as counters, numbers, the
 * notification flag and the user id, so these can be called without an instance.
 */
package analytics

import android.app.Application
import android.content.Context
import app.util.AndroidExtensions
import ru.syredex.android.R
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import io.appmetrica.analytics.profile.Attribute
import io.appmetrica.analytics.profile.UserProfile
import java.math.BigDecimal
import java.math.RoundingMode

class AppMetricaTracker(
  private val context: Context
) : AnalyticsTracker {

  override fun init() {
    // Creating an extended library configuration.
    val config = AppMetricaConfig.newConfigBuilder(context.getString(R.string.appmetrica_key))
      .withAppVersion(AndroidExtensions.getVersionName(context))
      .build()
    // Initializing the AppMetrica SDK.
    AppMetrica.activate(context, config)
    // Automatic tracking of user activity.
    AppMetrica.enableActivityAutoTracking(context as Application)
  }

  override fun trackPurchase(amount: BigDecimal, quantity: Int, category: String, source: String?) {
    AppMetrica.reportEvent(
      context.getString(R.string.ev_payment), mapOf(

        "value" to amount.setScale(2, RoundingMode.HALF_UP).toPlainString(),
        "quantity" to quantity,
        "category" to category
      )
    )
  }

  override fun trackEvent(event: String, params: Map<String, Any?>, source: String?) {
    AppMetrica.reportEvent(event, params)
  }

  companion object {
    private fun setProfileId(id: String) = AppMetrica.setUserProfileID(id)
    private fun reportUserId(id: String) = AppMetrica.reportUserProfile(
      UserProfile.newBuilder().apply(
        Attribute.customString("userid").withValue(id)
      ).build()
    )

    fun incrementCounter(name: String, diff: Double) =
      AppMetrica.reportUserProfile(
        UserProfile.newBuilder().apply(
          Attribute.customCounter(name).withDelta(diff)
        ).build()
      )

    fun setNotificationsEnabled(enabled: Boolean) =
      AppMetrica.reportUserProfile(
        UserProfile.newBuilder().apply(
          Attribute.notificationsEnabled().withValue(enabled)
        ).build()
      )

    /**
     * The value is converted to Double, so a very large Long may lose precision.
     */
    fun setCustomNumber(name: String, value: Number) =
      AppMetrica.reportUserProfile(
        UserProfile.newBuilder().apply(
          Attribute.customNumber(name).withValue(value.toDouble())
        ).build()
      )

    /**
     * The id is set as the profile id and also stored as the custom "userid" attribute.
     */
    fun setUserId(id: String) {
      setProfileId(id)
      reportUserId(id)
    }

  }
}
