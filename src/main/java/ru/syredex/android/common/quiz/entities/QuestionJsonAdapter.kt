/*
 * Reads and writes Question as a JSON object whose four keys, answer_variants, answers_type, id
 * and question, are all required. fromJson hands each value to an adapter obtained from the Moshi
 * instance. Variants therefore go through whichever AnswerVariant adapter that instance has
 * registered, and answer kinds through its AnswerType adapter. Absent or null fields throw and
 * unknown keys are skipped. toJson writes the four keys in a fixed order.
 */
package ru.syredex.android.common.quiz.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class QuestionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Question>() {
    /**
     * Indices 0 to 3 in fromJson follow this order. Reordering the names here without changing the
     * when branches would route values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("answer_variants", "answers_type", "id", "question")
    private val answerVariantsAdapter: JsonAdapter<List<AnswerVariant>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, AnswerVariant::class.java), emptySet(), "answerVariants")
    private val answersTypeAdapter: JsonAdapter<AnswerType> = moshi.adapter(AnswerType::class.java, emptySet(), "answersType")
    /**
     * One String adapter serves both id and question.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): Question {
        reader.beginObject()
        var answerVariants: List<AnswerVariant>? = null
        var answersType: AnswerType? = null
        var id: String? = null
        var question: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> answerVariants = answerVariantsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answerVariants", "answer_variants", reader)
                // If the registered AnswerType adapter is AnswerType.Adapter, an unknown or
                // non-string value becomes null there and so fails here as an unexpected null.
                1 -> answersType = answersTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answersType", "answers_type", reader)
                2 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                3 -> question = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("question", "question", reader)
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each required field is checked only after the object is closed, in declaration order.
        // The first absent field throws.
        return Question(
            answerVariants = answerVariants ?: throw Util.missingProperty("answerVariants", "answer_variants", reader),
            answersType = answersType ?: throw Util.missingProperty("answersType", "answers_type", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            question = question ?: throw Util.missingProperty("question", "question", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Question?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("answer_variants")
        answerVariantsAdapter.toJson(writer, value_.answerVariants)
        writer.name("answers_type")
        answersTypeAdapter.toJson(writer, value_.answersType)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("question")
        stringAdapter.toJson(writer, value_.question)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Question").append(')')
    }
}
