/*
 * Converts between QuizConfig and a JSON object with snake_case keys. fromJson reads the object
 * once, matches each key by its index in the options table, and decodes the value with one of
 * three delegate adapters taken from the Moshi instance at construction. QuizConfig is built only
 * after the object closes, so all six fields must be present and non-null. toJson writes the same
 * six keys in a fixed order through the same delegates. One stringAdapter serves title and all
 * three track-event fields.
 */
package ru.syredex.android.common.quiz.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class QuizConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<QuizConfig>() {
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(")
        append("QuizConfig")
        append(')')
    }

    /**
     * The order of these names fixes the index selectName returns, so the when branches 0 to 5 in
     * fromJson must stay in step with it. For example, "title" sits at position 2 and lands in
     * branch 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "additional_data_for_sending",
        "questions",
        "title",
        "track_event_for_close",
        "track_event_for_next_click",
        "track_event_for_open",
    )

    /**
     * Resolved once at construction. The last argument is the property name Moshi puts in its
     * error messages.
     */
    private val additionalDataForSendingAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "additionalDataForSending",
        )

    private val questionsAdapter: JsonAdapter<List<Question>> = moshi.adapter<List<Question>>(
        Types.newParameterizedType(List::class.java, Question::class.java),
        emptySet(),
        "questions",
    )

    /**
     * Shared by title and the three track_event fields; "title" is only the name used in error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "title",
    )

    /**
     * Every field starts as null so that an absent key can be told apart from a decoded value. An
     * explicit JSON null throws unexpectedNull at once, while an absent key throws missingProperty
     * after the object ends. A repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): QuizConfig {
        var additionalDataForSending: List<String>? = null
        var questions: List<Question>? = null
        var title: String? = null
        var trackEventForClose: String? = null
        var trackEventForNextClick: String? = null
        var trackEventForOpen: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // On a match, selectName consumes the name and returns its index in options; for an
            // unknown key it returns -1 and leaves the name unread.
            when (reader.selectName(options)) {
                0 -> {
                    additionalDataForSending =
                        additionalDataForSendingAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "additionalDataForSending",
                            "additional_data_for_sending",
                            reader,
                        )
                }
                1 -> {
                    questions = questionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "questions",
                        "questions",
                        reader,
                    )
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title",
                        "title",
                        reader,
                    )
                }
                3 -> {
                    trackEventForClose = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "trackEventForClose",
                        "track_event_for_close",
                        reader,
                    )
                }
                4 -> {
                    trackEventForNextClick = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "trackEventForNextClick",
                            "track_event_for_next_click",
                            reader,
                        )
                }
                5 -> {
                    trackEventForOpen = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "trackEventForOpen",
                        "track_event_for_open",
                        reader,
                    )
                }
                -1 -> {
                    // Unknown keys are ignored. The name has to be skipped before its value
                    // because selectName did not consume it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object is closed before the presence checks, so missing-property errors come only
        // after the whole object has been read.
        reader.endObject()
        // A field that is still null here never appeared in the JSON, and the first one found
        // missing, in this order, is the one reported.
        return QuizConfig(
            additionalDataForSending = additionalDataForSending ?: throw Util.missingProperty(
                "additionalDataForSending",
                "additional_data_for_sending",
                reader,
            ), questions = questions ?: throw Util.missingProperty(
                "questions",
                "questions",
                reader,
            ), title = title ?: throw Util.missingProperty(
                "title",
                "title",
                reader,
            ), trackEventForClose = trackEventForClose ?: throw Util.missingProperty(
                "trackEventForClose",
                "track_event_for_close",
                reader,
            ), trackEventForNextClick = trackEventForNextClick ?: throw Util.missingProperty(
                "trackEventForNextClick",
                "track_event_for_next_click",
                reader,
            ), trackEventForOpen = trackEventForOpen ?: throw Util.missingProperty(
                "trackEventForOpen",
                "track_event_for_open",
                reader,
            )
        )
    }

    /**
     * Null is rejected here; callers that need to write nulls wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: QuizConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The delegates decide how lists and strings are encoded, so these keys always come out in
        // this fixed order whatever order they were read in.
        writer.beginObject()
        writer.name("additional_data_for_sending")
        additionalDataForSendingAdapter.toJson(writer, value_.additionalDataForSending)
        writer.name("questions")
        questionsAdapter.toJson(writer, value_.questions)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("track_event_for_close")
        stringAdapter.toJson(writer, value_.trackEventForClose)
        writer.name("track_event_for_next_click")
        stringAdapter.toJson(writer, value_.trackEventForNextClick)
        writer.name("track_event_for_open")
        stringAdapter.toJson(writer, value_.trackEventForOpen)
        writer.endObject()
    }
}
