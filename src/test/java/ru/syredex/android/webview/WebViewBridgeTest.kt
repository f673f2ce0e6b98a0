/*
 * Checks how bridge URIs are read. WebViewAction maps the URI path to a command, giving UNKNOWN
 * for an unknown or null path. EventUriParser reads event fields from query parameters, and the
 * event id resolver parses a comma-separated list.
 */
package ru.syredex.android.webview

import android.net.Uri
import calendaruri.EventUriParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uriparser.EventsUtil

@RunWith(RobolectricTestRunner::class)
class WebViewBridgeTest {

    @Test
    fun `a page's command is named by its URI's path, and its fields and event ids by the query`() {
        val add = Uri.parse("exampleapp://bridge/calendars_add_event?title=Pay&beginTime=100&endTime=200&eventId=7")
        assertEquals(WebViewAction.ACTION_CALENDARS_ADD_EVENT, WebViewAction.fromValue(add.path))
        assertEquals(WebViewAction.UNKNOWN, WebViewAction.fromValue("/nothing"))
        assertEquals(WebViewAction.UNKNOWN, WebViewAction.fromValue(null))

        val parser = EventUriParser.instance()
        assertEquals(listOf("Pay", "100", "200", "7"), listOf(parser.title(add), parser.beginTime(add), parser.endTime(add), parser.eventId(add)))
        assertNull(parser.location(add))

        // Non-numeric entries are dropped, so "3,x,5" gives 3 and 5; a list with no number left
        // gives null, not an empty list.
        assertEquals(listOf(3L, 5L), EventsUtil.eventIdResolver.getEventIds(Uri.parse("exampleapp://bridge/e?eventIds=3,x,5")))
        assertNull(EventsUtil.eventIdResolver.getEventIds(Uri.parse("exampleapp://bridge/e?eventIds=x")))
    }
}
