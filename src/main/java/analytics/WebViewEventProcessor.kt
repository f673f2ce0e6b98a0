/*
 * Parses WebView messages into a WebViewEvent and fills the body's "params" object with source,
 * history, channel and features. Each of these is added only where the page did not already supply
 * that key. This means values sent by the page always win over the app's defaults.
 */
package analytics

import org.json.JSONException
import org.json.JSONObject

class WebViewEventProcessor : WebViewBridge {
  override fun JSONObject.addAnalyticsParams(
    history: List<Any?>,
    source: String?,
    channel: String,
    features: String
  ) {
    // An existing "params" value must be a JSON object, otherwise getJSONObject throws
    // JSONException.
    val params = if (has("params")) getJSONObject("params") else JSONObject()
    // putOpt skips a null value, so a null source leaves the key absent.
    params.putIfAbsent("source", source)
    // History keys are 1-based: ["a","b"] becomes {"1":"a","2":"b"}.
    val pairs = history.mapIndexed { index, s -> (index + 1).toString() to s }.toTypedArray()
    val historyMap = mapOf(*pairs)
    params.putMapIfAbsent("history", historyMap)
    params.putIfAbsent("chanel", channel)
    params.putIfAbsent("features", features)

    // The merged params object replaces the old entry under the same key.
    remove("params")
    put("params", params)
  }

  @Throws(JSONException::class)
  override fun parseEvent(body: String): WebViewBridge.WebViewEvent {
    val jsonBody = JSONObject(body)
    // getString throws JSONException when the "event" field is missing.
    val eventName = jsonBody.getString("event")

    return WebViewBridge.WebViewEvent(eventName, jsonBody)
  }

  private fun JSONObject.putIfAbsent(key: String, value: Any?) {
    if (!has(key)) putOpt(key, value)
  }

  private fun JSONObject.putMapIfAbsent(key: String, value: Map<String, Any?>) {
    if (!has(key)) {
      val map = JSONObject()

      for ((key1, value1) in value) {
        map.put(key1, value1)
      }

      put(key, map)
    }
  }

  companion object {
  }
}
