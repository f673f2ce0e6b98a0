/*
 * Defines how a WebView message string becomes an event name plus JSON body, and how that body is
 * enriched with analytics parameters.
 */
package analytics

import org.json.JSONException
import org.json.JSONObject

interface WebViewBridge {

  data class WebViewEvent(val eventName: String, val jsonBody: JSONObject)

  @Throws(JSONException::class)
  fun parseEvent(body: String): WebViewEvent

  fun JSONObject.addAnalyticsParams(
    history: List<Any?>,
    source: String?,
    channel: String,
    features: String
  )
}
