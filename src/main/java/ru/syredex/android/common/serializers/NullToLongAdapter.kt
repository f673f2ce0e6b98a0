/*
 * Reads @NullToLong values: numbers through nextLong, while any other token, null included, is
 * skipped and read as 0. Writes the Long unchanged.
 */
package ru.syredex.android.common.serializers

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class NullToLongAdapter {
    @FromJson
    @NullToLong
    fun fromJson(reader: JsonReader): Long = when (reader.peek()) {
        JsonReader.Token.NUMBER -> reader.nextLong()
        else -> {
            reader.skipValue()
            0
        }
    }

    @ToJson
    fun toJson(@NullToLong long: Long): Long = long
}
