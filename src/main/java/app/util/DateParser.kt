package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates as the server sends them ("yyyy-MM-dd", optionally with a time) and as the screens show them. */
object DateParser {

    private val patterns = listOf("yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")

    /** [millis] written with [pattern] in the device's time zone. */
    fun format(millis: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    /** The epoch milliseconds of a server date; 0 for a null or unreadable one. */
    fun parseMillis(date: String?): Long {
        if (date.isNullOrEmpty()) return 0L
        for (pattern in patterns) {
            val format = SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }
            runCatching { return format.parse(date)!!.time }
        }
        return 0L
    }

    /** The milliseconds from a server date until now (negative for a date to come). */
    fun elapsedMillis(date: String): Long = System.currentTimeMillis() - parseMillis(date)

    /** Whether a week has passed since [millis] (epoch milliseconds; 0, never, counts as passed). */
    fun isTimePassed(millis: Long): Boolean = System.currentTimeMillis() - millis >= 7L * 24 * 60 * 60 * 1000
}
