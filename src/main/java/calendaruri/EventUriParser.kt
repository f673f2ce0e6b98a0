package calendaruri

import android.net.Uri

/** Reads a calendar event's fields from the query of a page's calendar command. */
class EventUriParser private constructor() {

    fun eventId(uri: Uri): String? = uri.getQueryParameter("eventId")

    fun title(uri: Uri): String? = uri.getQueryParameter("title")

    fun description(uri: Uri): String? = uri.getQueryParameter("description")

    fun location(uri: Uri): String? = uri.getQueryParameter("location")

    fun timeZone(uri: Uri): String? = uri.getQueryParameter("timeZone")

    /** The start, in milliseconds, as text. */
    fun beginTime(uri: Uri): String? = uri.getQueryParameter("beginTime")

    /** The end, in milliseconds, as text. */
    fun endTime(uri: Uri): String? = uri.getQueryParameter("endTime")

    companion object {
        private val INSTANCE = EventUriParser()

        fun instance(): EventUriParser = INSTANCE
    }
}
