/*
 * Turns @DateTime strings into epoch milliseconds, parsed with a Russian locale in the default
 * time zone, and writes them back as the decimal millisecond count. The Long and Long? readers
 * share parseDate, and the non-null reader maps every failure to 0.
 */
package ru.syredex.android.common.serializers

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson
import utils.ignoreError
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale

class DateTimeAdapter {
    @FromJson
    @DateTime
    fun fromJson(reader: JsonReader): Long = parseDate(reader) ?: 0L

    @FromJson
    @DateTime
    fun fromJsonNullable(reader: JsonReader): Long? = parseDate(reader)

    @ToJson
    fun toJson(@DateTime dateTime: Long): String = dateTime.toString()

    /**
     * A null value is written as the text "null", not as a JSON null.
     */
    @ToJson
    fun toJsonNullable(@DateTime dateTime: Long?): String = dateTime.toString()

    private fun parseDate(reader: JsonReader): Long? = if (reader.peek() == JsonReader.Token.NULL) {
        reader.nextNull<Long>()
    } else {
        try {
            val strDate = reader.nextString()
            // The length of the string picks the pattern: 10 characters parse as yyyy-MM-dd and 19
            // as yyyy-MM-dd HH:mm:ss. An empty string gives null. Any other length throws, and the
            // catch below turns that into null.
            when (strDate.length) {
                DATE_LENGTH -> SimpleDateFormat("yyyy-MM-dd", Locale("RU"))
                DATETIME_LENGTH -> SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    Locale("RU")
                )

                0 -> null
                else -> throw IOException()
            }?.parse(strDate)?.time
        } catch (e: Exception) {
            e.ignoreError()

            // вернем null
            null
        }
    }

    companion object {
        /**
         * Only the lengths are used, 10 and 19, which equal the lengths of the two parse patterns.
         */
        private const val DATE_LENGTH = "dd.MM.yyyy".length
        private const val DATETIME_LENGTH = "dd.MM.yyyy HH:mm:ss".length
    }
}
