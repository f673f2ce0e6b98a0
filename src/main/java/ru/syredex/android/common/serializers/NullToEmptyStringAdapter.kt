/*
 * Reads @NullToEmptyString values so that JSON null becomes an empty string. Any other token goes
 * to nextString, which accepts numbers but throws on booleans, arrays and objects.
 */
package ru.syredex.android.common.serializers

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class NullToEmptyStringAdapter {
    @FromJson
    @NullToEmptyString
    fun fromJson(reader: JsonReader): String = when (reader.peek()) {
        JsonReader.Token.NULL -> reader.nextNull<String>()
        else -> reader.nextString()
    }.orEmpty()

    @ToJson
    fun toJson(@NullToEmptyString string: String): String = string
}
