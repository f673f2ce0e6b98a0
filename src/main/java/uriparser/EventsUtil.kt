package uriparser

import android.net.Uri

/** Reads the calendar event ids that a page's event commands name. */
object EventsUtil {

    val eventIdResolver = EventIdResolver()

    class EventIdResolver {
        /** The "eventId" of the command, as text. */
        fun getEventId(uri: Uri): String? = uri.getQueryParameter("eventId")

        /** The comma-separated "eventIds" of the command; null where it names none. */
        fun getEventIds(uri: Uri): List<Long>? = uri.getQueryParameter("eventIds")
            ?.split(",")
            ?.mapNotNull { it.trim().toLongOrNull() }
            ?.takeIf { it.isNotEmpty() }
    }
}
