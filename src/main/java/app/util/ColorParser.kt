package app.util

import android.graphics.Color

/** Reads a colour that the server gives: "#RRGGBB", "#AARRGGBB" or a colour name, or an ARGB number. */
object ColorParser {

    /** The colour, or null for a null or unreadable text. */
    fun parse(color: String?): Int? {
        if (color.isNullOrBlank()) return null
        return try {
            Color.parseColor(color.trim())
        } catch (e: IllegalArgumentException) {
            color.trim().toLongOrNull()?.toInt()
        }
    }
}
