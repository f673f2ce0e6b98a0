/*
 * Sends analytics events to the app's own backend as JSON instead of to a third-party SDK.
 * trackPurchase turns the amount into whole cents and passes it to trackEvent. trackEvent builds
 * the body in buildRequest and posts it through apiService.saveAction on a GlobalScope coroutine.
 * sendBody posts a ready-made string the same way. Neither waits for the response, and errors go
 * to AndroidExtensions.ignoreError. init does nothing.
 */
package analytics

import android.content.Context
import api.ApiService
import app.util.AndroidExtensions
import ru.syredex.android.R
import com.squareup.moshi.Moshi
import features.FeatureManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.math.BigDecimal
import java.math.RoundingMode
import network.onError

class ApiAnalyticsTracker(
  private val context: Context,
  val apiService: ApiService,
  private val moshi: Moshi,
  private val featureManager: FeatureManager
) : AnalyticsTracker {
  override fun trackPurchase(amount: BigDecimal, quantity: Int, category: String, source: String?) {
    // The amount is converted to cents and rounded half-up, so 12.345 becomes 1234.500 and then
    // 1235. Sending it as a string keeps it exact in the JSON.
    val purchaseCents = (amount * BigDecimal(100)).setScale(0, RoundingMode.HALF_UP)
    val purchaseCentsString = purchaseCents.toPlainString()
    this.trackEvent(
      context.getString(R.string.ev_payment),
      params = mapOf("value" to purchaseCentsString, "category" to category, "quantity" to quantity),
      source = source
    )
  }

  override fun trackEvent(event: String, params: Map<String, Any?>, source: String?) {
    // This is fire-and-forget: the caller returns at once and never learns whether the save
    // failed.
    GlobalScope.launch {
      val response = apiService.saveAction(this@ApiAnalyticsTracker.buildRequest(event, params, source))
      response.onError {
        AndroidExtensions.ignoreError(it)
      }
    }
  }

  private fun buildRequest(event: String, params: Map<String, Any?>, source: String?): RequestBody {
    // The JSON keys come from string resources, so changing those resources changes the wire
    // format the backend receives.
    val map0 = mutableMapOf(
      context.getString(R.string.log_event_key) to event,
      context.getString(R.string.log_params_key) to params,
      context.getString(R.string.req_device_id_key) to featureManager.getDeviceId()
    )
    // Source is added only when it is non-null, so a null source leaves the key out entirely.
    if (source != null) {
      map0[context.getString(R.string.req_ev_source)] = source
    }
    val map = map0.toMap()
    // The raw Map adapter also serialises the nested params map as a JSON object.
    val string = moshi.adapter(Map::class.java).toJson(map)
    return createRequestBody(string)
  }

  fun sendBody(bodyString: String) {
    GlobalScope.launch {
      val response = apiService.saveAction(createRequestBody(bodyString))
      response.onError {
        AndroidExtensions.ignoreError(it)
      }
    }
  }

  companion object {
    /**
     * This single media type is created once on first use and shared by all instances.
     */
    private val jsonMediaType by lazy { "application/json".toMediaType() }

    private fun createRequestBody(body: String): RequestBody = body.toRequestBody(jsonMediaType)
  }

  override fun init() {
    /* NOP */
  }
}
