/*
 * Reads @AnyString values as text: strings unchanged, booleans as "true" or "false", numbers
 * through nextLong. Null, arrays and objects are skipped and give an empty string. Writes the
 * string unchanged.
 */
package ru.syredex.android.common.serializers

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class AnyStringAdapter {
    @FromJson
    @AnyString
    fun fromJson(reader: JsonReader): String = when (reader.peek()) {
        JsonReader.Token.STRING -> reader.nextString()
        JsonReader.Token.BOOLEAN -> reader.nextBoolean().toString()
        // nextLong throws when the number has a fraction, such as 1.5, so only whole numbers are
        // accepted here.
        JsonReader.Token.NUMBER -> reader.nextLong().toString()
        else -> {
            reader.skipValue()
            ""
        }
    }

    @ToJson
    fun toJson(@AnyString string: String): String = string
}
