/*
 * Parses a page's JSON event, adds the app's params and reads them back from the same jsonBody,
 * because addAnalyticsParams changes that object in place.
 */
package analytics

import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WebViewEventProcessorTest {
    private val processor = WebViewEventProcessor()

    @Test
    fun `the app's params fill only what the page left out`() {
        val event = processor.parseEvent("""{"event": "pay", "params": {"chanel": "page", "history": {"1": "x"}}}""")
        // addAnalyticsParams is an extension declared inside the processor, so it can only be
        // called within with(processor).
        with(processor) { event.jsonBody.addAnalyticsParams(listOf("a", "b"), null, "app", "f1,f2") }

        val params = event.jsonBody.getJSONObject("params")
        assertEquals("pay", event.eventName)
        assertEquals("page", params.getString("chanel"))
        assertEquals("x", params.getJSONObject("history").getString("1"))
        assertEquals("f1,f2", params.getString("features"))
        // A null source adds no source key at all.
        assertFalse(params.has("source"))

        val bare = processor.parseEvent("""{"event": "open"}""")
        // This body has no params, so a params object is created, with the history numbered from
        // "1" in list order.
        with(processor) { bare.jsonBody.addAnalyticsParams(listOf("a", "b"), "push", "app", "") }
        val history = bare.jsonBody.getJSONObject("params").getJSONObject("history")
        assertEquals(listOf("a", "b"), listOf(history.getString("1"), history.getString("2")))
        assertEquals("push", bare.jsonBody.getJSONObject("params").getString("source"))
    }

    @Test
    fun `a body without an event name or not json is refused`() {
        assertThrows(JSONException::class.java) { processor.parseEvent("""{"params": {}}""") }
        assertThrows(JSONException::class.java) { processor.parseEvent("event=open") }
    }
}
