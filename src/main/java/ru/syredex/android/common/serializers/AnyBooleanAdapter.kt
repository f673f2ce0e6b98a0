/*
 * Reads @AnyBoolean values leniently: JSON booleans as they are, the string "1" or the number 1 as
 * true, other strings and numbers as false. Null, arrays and objects are skipped and give false.
 * Writes a plain boolean.
 */
package ru.syredex.android.common.serializers

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class AnyBooleanAdapter {
    @FromJson
    @AnyBoolean
    fun fromJson(reader: JsonReader): Boolean = when (reader.peek()) {
        JsonReader.Token.STRING -> reader.nextString() == "1"
        JsonReader.Token.BOOLEAN -> reader.nextBoolean()
        JsonReader.Token.NUMBER -> reader.nextInt() == 1
        else -> {
            reader.skipValue()
            false
        }
    }

    @ToJson
    fun toJson(@AnyBoolean boolean: Boolean): Boolean = boolean
}
