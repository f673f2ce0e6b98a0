/*
 * Reads and writes AnswerVariant as a JSON object keyed by id, text and next_question_id. fromJson
 * collects each value into a local and skips unknown keys. It then builds the object, throwing
 * when id or text is null or absent. toJson writes all three keys, including a null
 * next_question_id.
 */
package ru.syredex.android.common.quiz.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AnswerVariantJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AnswerVariant>() {
    /**
     * The order of these names fixes the indices that selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "text", "next_question_id")
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nextQuestionIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "nextQuestionId")

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): AnswerVariant {
        reader.beginObject()
        var id: String? = null
        var text: String? = null
        var nextQuestionId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails here, before the missing-field
                // check at the end.
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> text = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                // A null next_question_id and an absent one both leave the field null.
                2 -> nextQuestionId = nextQuestionIdAdapter.fromJson(reader)
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A duplicated key keeps its last value, since each match overwrites the local.
        return AnswerVariant(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader),
            nextQuestionId = nextQuestionId
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AnswerVariant?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("text")
        idAdapter.toJson(writer, value_.text)
        writer.name("next_question_id")
        nextQuestionIdAdapter.toJson(writer, value_.nextQuestionId)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("AnswerVariant").append(')')
    }
}
