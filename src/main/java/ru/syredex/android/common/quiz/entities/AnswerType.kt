/*
 * Maps the answer-kind strings in quiz JSON to enum constants and back. Its Moshi adapter turns an
 * unknown string or a non-string token into null instead of failing.
 */
package ru.syredex.android.common.quiz.entities

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

enum class AnswerType(val value: String) {
    SINGLE_VARIANT(value = "single_variant"),
    MULTI_VARIANT(value = "multi_variant"),
    TAXES_DOCS(value = "taxes_docs");

    companion object {
        fun findByValue(value: String?): AnswerType? {
            return entries.firstOrNull { it.value == value }
        }
    }

    class Adapter {
        @FromJson
        fun fromJson(reader: JsonReader): AnswerType? {
            // Only a string token is matched. A string that equals no constant's value also yields
            // null.
            if (reader.peek() == JsonReader.Token.STRING) return findByValue(reader.nextString())

            // Skipping consumes the whole non-string value, such as a number or an object, so the
            // reader is left at the next token.
            reader.skipValue()
            return null
        }

        @ToJson
        fun toJson(answerType: AnswerType): String = answerType.value
    }
}
