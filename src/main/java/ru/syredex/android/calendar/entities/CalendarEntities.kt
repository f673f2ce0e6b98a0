package ru.syredex.android.calendar.entities

/** Whether the app may read and write the device's calendars. */
data class CalendarAccessStatus(val isGranted: Boolean)

/** One of the device's calendars. */
data class CalendarInfo(val id: Long, val name: String, val isWritable: Boolean)

/** The device's calendars, or none where the app has no access to them. */
data class CalendarsInfo(
    val isAccessGranted: Boolean,
    val calendars: List<CalendarInfo> = emptyList()
)

/** An event of a calendar, as a page gives it or as the calendar holds it (then with its id). */
data class CalendarEvent(
    val title: String,
    val description: String,
    val location: String,
    val timeZone: String,
    val start: Long,
    val end: Long,
    val id: Long? = null
)

/** The events that a page asked for. */
data class CalendarEventsResult(
    val success: Boolean,
    val events: List<CalendarEvent> = emptyList(),
    val error: String? = null
)
