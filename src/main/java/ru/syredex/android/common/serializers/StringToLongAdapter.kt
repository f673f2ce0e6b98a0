/*
 * Reads @StringToLong values from JSON strings, so "15" gives 15. Unparsable text, or any
 * non-string token including a bare number, gives 0. Writes the Long back as a string.
 */
package ru.syredex.android.common.serializers

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class StringToLongAdapter {
    @FromJson
    @StringToLong
    fun fromJson(reader: JsonReader): Long = when (reader.peek()) {
        JsonReader.Token.STRING -> reader.nextString().toLongOrNull()
        else -> {
            reader.skipValue()
            null
        }
    } ?: 0

    @ToJson
    fun toJson(@StringToLong long: Long): String = long.toString()
}
