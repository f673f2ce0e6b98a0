/*
 * Reads the device's calendars and events from the calendar provider and adds or deletes events
 * there, running each provider call on the IO dispatcher. Every public call checks that both
 * calendar permissions are granted. Without them, reads return a result flagged as denied or
 * false, while addEvent and deleteEvent throw SecurityException. Event rows come back through
 * queryEvents, which maps each cursor row to a CalendarEvent with readAll. addEvent picks its
 * calendar from getCalendarsInfo.
 */
package calendar

import android.Manifest
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.provider.CalendarContract
import androidx.core.content.ContextCompat
import coroutines.CoroutineDispatcherProvider
import kotlinx.coroutines.withContext
import ru.syredex.android.calendar.entities.CalendarEvent
import ru.syredex.android.calendar.entities.CalendarEventsResult
import ru.syredex.android.calendar.entities.CalendarInfo
import ru.syredex.android.calendar.entities.CalendarsInfo
import java.util.TimeZone

/** The device's calendars through the calendar provider; every call needs the calendar permissions. */
class CalendarRepository(
    private val context: Context,
    private val dispatchers: CoroutineDispatcherProvider
) {
    /**
     * Read from the context on each use rather than stored.
     */
    private val resolver: ContentResolver get() = context.contentResolver

    /**
     * Both permissions must be granted. As a getter, it sees a permission granted or revoked while
     * the app runs on the next call.
     */
    private val isAccessGranted: Boolean
        get() = CALENDAR_PERMISSIONS.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

    /**
     * Without access, returns CalendarsInfo(false) and runs no query. With access, it returns
     * every calendar the provider lists, in the provider's default order, since no sort order is
     * given.
     */
    suspend fun getCalendarsInfo(): CalendarsInfo = withContext(dispatchers.io()) {
        if (!isAccessGranted) return@withContext CalendarsInfo(false)
        val calendars = resolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            arrayOf(
                CalendarContract.Calendars._ID,
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL
            ),
            null, null, null
        ).readAll {
            // Columns are read by their position in the projection above: 0 is the id, 1 the name,
            // 2 the access level. A calendar is writable when its level is at least contributor,
            // so an owner's calendar qualifies and a read-only one does not. A null name becomes
            // empty.
            CalendarInfo(
                id = it.getLong(0),
                name = it.getString(1).orEmpty(),
                isWritable = it.getInt(2) >= CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR
            )
        }
        CalendarsInfo(true, calendars)
    }

    /** Adds the event to the first calendar that the app may write to, and returns its id. */
    suspend fun addEvent(event: CalendarEvent): Long {
        // requireAccess throws SecurityException when permissions are missing. The first writable
        // calendar in provider order takes the event. If there is none, an IllegalStateException
        // is thrown before anything is written.
        val calendar = getCalendarsInfo().requireAccess().calendars.firstOrNull { it.isWritable }
            ?: throw IllegalStateException("No writable calendar")
        return withContext(dispatchers.io()) {
            val values = ContentValues().apply {
                put(CalendarContract.Events.CALENDAR_ID, calendar.id)
                put(CalendarContract.Events.TITLE, event.title)
                put(CalendarContract.Events.DESCRIPTION, event.description)
                put(CalendarContract.Events.EVENT_LOCATION, event.location)
                // An event with an empty time zone gets the device's default zone id.
                put(CalendarContract.Events.EVENT_TIMEZONE, event.timeZone.ifEmpty { TimeZone.getDefault().id })
                put(CalendarContract.Events.DTSTART, event.start)
                put(CalendarContract.Events.DTEND, event.end)
            }
            // The new row's id is the last segment of the returned URI. A null URI means the
            // provider did not insert the row.
            val uri = resolver.insert(CalendarContract.Events.CONTENT_URI, values)
                ?: throw IllegalStateException("The event was not added")
            ContentUris.parseId(uri)
        }
    }

    suspend fun deleteEvent(eventId: String) {
        // The id is parsed before access is checked. So "abc" fails with IllegalArgumentException
        // even without permissions, while "42" goes on as 42.
        val id = eventId.toLongOrNull() ?: throw IllegalArgumentException("Not an event id: $eventId")
        getCalendarsInfo().requireAccess()
        val deleted = withContext(dispatchers.io()) {
            resolver.delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id), null, null)
        }
        // Zero deleted rows means no event has that id.
        if (deleted == 0) throw IllegalArgumentException("Not found event for id: $eventId")
    }

    /**
     * Short-circuits: without access it returns false and no query runs.
     */
    suspend fun hasEvent(eventId: Long): Boolean =
        isAccessGranted && queryEvents("${CalendarContract.Events._ID} = ?", arrayOf(eventId.toString())).isNotEmpty()

    /** The events that start between the two times (milliseconds). */
    suspend fun getEvents(begin: Long, end: Long): CalendarEventsResult = eventsResult {
        // Both bounds are inclusive, and only the start is compared. With begin 1000 and end 2000,
        // an event starting at 2000 is included, but one starting at 900 and ending at 1500 is
        // not.
        queryEvents(
            "${CalendarContract.Events.DTSTART} >= ? AND ${CalendarContract.Events.DTSTART} <= ?",
            arrayOf(begin.toString(), end.toString())
        )
    }

    suspend fun getEvents(eventIds: List<Long>): CalendarEventsResult = eventsResult {
        // One placeholder per id passes the ids as arguments: [3, 5, 8] becomes "_id IN (?,?,?)"
        // with "3", "5", "8". An empty list returns no events without querying.
        if (eventIds.isEmpty()) emptyList() else queryEvents(
            "${CalendarContract.Events._ID} IN (${eventIds.joinToString(",") { "?" }})",
            eventIds.map { it.toString() }.toTypedArray()
        )
    }

    /**
     * The query lambda runs only when access is granted. Otherwise the result is flagged as denied
     * and carries an error text.
     */
    private suspend fun eventsResult(query: suspend () -> List<CalendarEvent>): CalendarEventsResult =
        if (!isAccessGranted) CalendarEventsResult(false, error = "Calendar access is not granted")
        else CalendarEventsResult(true, query())

    private suspend fun queryEvents(selection: String, args: Array<String>): List<CalendarEvent> =
        withContext(dispatchers.io()) {
            // The indices in the mapping below follow this projection's order, so changing one
            // needs the other changed too.
            resolver.query(
                CalendarContract.Events.CONTENT_URI,
                arrayOf(
                    CalendarContract.Events._ID, CalendarContract.Events.TITLE,
                    CalendarContract.Events.DESCRIPTION, CalendarContract.Events.EVENT_LOCATION,
                    CalendarContract.Events.EVENT_TIMEZONE, CalendarContract.Events.DTSTART,
                    CalendarContract.Events.DTEND
                ),
                selection, args, null
            ).readAll {
                // Null text columns become empty strings.
                CalendarEvent(
                    title = it.getString(1).orEmpty(),
                    description = it.getString(2).orEmpty(),
                    location = it.getString(3).orEmpty(),
                    timeZone = it.getString(4).orEmpty(),
                    start = it.getLong(5),
                    end = it.getLong(6),
                    id = it.getLong(0)
                )
            }
        }

    /**
     * Checks the repository's current permissions, not a field of the receiver, and returns the
     * receiver unchanged when they are granted.
     */
    private fun CalendarsInfo.requireAccess(): CalendarsInfo =
        if (isAccessGranted) this else throw SecurityException("Calendar access is not granted")

    /**
     * A null cursor yields an empty list. use closes the cursor after reading, also when read
     * throws.
     */
    private fun <T> Cursor?.readAll(read: (Cursor) -> T): List<T> = this?.use { cursor ->
        val items = mutableListOf<T>()
        // moveToNext starts before the first row, so each row is read once.
        while (cursor.moveToNext()) items += read(cursor)
        items
    } ?: emptyList()

    companion object {
        val CALENDAR_PERMISSIONS = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
    }
}
