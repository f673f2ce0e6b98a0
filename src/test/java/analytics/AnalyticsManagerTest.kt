/*
 * Drives the fixture's AnalyticsManager and checks each event as the fixture's backend recorded
 * it, a map of JSON values. Each test waits for its events through awaitTrackedActions, which
 * polls for up to ten seconds.
 */
package analytics

import api.ApiFixture
import java.math.BigDecimal
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsManagerTest {
    private val fixture = ApiFixture()
    private val analytics = fixture.analyticsManager()

    @After
    fun tearDown() = fixture.close()

    @Test
    fun `events reach the server with the history of earlier events and the current source`() {
        analytics.sendNamedEvent("open_fines", mapOf("count" to 2))
        // This wait gets the first event to the server before the source is set, so it is sent
        // without a source and arrives first.
        fixture.awaitTrackedActions(1)
        analytics.setSource("push")
        analytics.sendNamedEvent("open_taxes")

        val (first, second) = fixture.awaitTrackedActions(2)
        // The recorded JSON gives numbers back as doubles, so the count 2 reads as 2.0.
        assertEquals(mapOf("count" to 2.0), first["params"])
        assertFalse(first.containsKey("source"))
        // The second event's params hold only the history, which has the earlier event's name
        // under the key "1".
        assertEquals(mapOf("history" to mapOf("1" to "open_fines")), second["params"])
        assertEquals("push", second["source"])
        assertEquals(first["device_id"], second["device_id"])
    }

    @Test
    fun `a purchase goes to the server in kopecks, and a once-per-key event only once`() {
        analytics.trackPurchase(BigDecimal("12.345"), 1, AnalyticsManager.AnalyticsCategory.TAXES)
        fixture.awaitTrackedActions(1)
        analytics.sendOncePerPredicate(2131952050, predicatePrefKey = "pref_once")
        analytics.sendOncePerPredicate(2131952050, predicatePrefKey = "pref_once")
        analytics.sendNamedEvent("after")

        fixture.awaitTrackedActions(3)
        // Once three events have arrived, this short wait gives any duplicate of the once-per-key
        // event time to come in before the list is read again.
        Thread.sleep(200)
        val events = fixture.awaitTrackedActions(3)
        // 12.345 times 100 is 1234.5, and the server gets it as the string "1235", so the half is
        // rounded up.
        assertEquals(mapOf("value" to "1235", "category" to "taxes", "quantity" to 1.0), events[0]["params"])
        assertEquals(listOf("after", "payment", "r_7f1301b2"), events.map { it["event"] as String }.sorted())
    }

    @Test
    fun `a web page's event goes to the server as the page sent it, with the app's params added`() {
        val event = WebViewEventProcessor().parseEvent("""{"event": "page_open", "params": {"source": "page"}}""")
        analytics.trackWebViewEvent(event)

        val params = fixture.awaitTrackedActions(1).single()["params"] as Map<*, *>
        assertEquals("page", params["source"])
        assertEquals("AndroidReleaseFinesInapp", params["chanel"])
        assertEquals("autopayment,sbp,osago_status,13003,13004", params["features"])
        assertEquals("page_open", JSONObject(event.jsonBody.toString()).getString("event"))
    }
}
