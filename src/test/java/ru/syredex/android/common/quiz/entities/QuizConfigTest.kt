/*
 * Reads quiz configs from JSON with Moshi plus the answer-type adapter. Checks a full config and
 * its round trip, and checks that a bad answer type or a null or missing required field throws
 * JsonDataException.
 */
package ru.syredex.android.common.quiz.entities

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class QuizConfigTest {

    /**
     * AnswerType.Adapter reads answers_type strings such as "multi_variant"; the rest of the
     * config uses Moshi's other adapters.
     */
    private val adapter = Moshi.Builder().add(AnswerType.Adapter()).build().adapter(QuizConfig::class.java)

    /**
     * answersType is inserted as raw JSON, so callers must quote strings. extra lands after
     * track_event_for_open, so it can add a second key, such as a later title.
     */
    private fun config(answersType: String, extra: String = "") = """
        {"additional_data_for_sending": ["phone"], "title": "Quiz", "unknown": {"a": [1]},
         "track_event_for_close": "close", "track_event_for_next_click": "next",
         "track_event_for_open": "open"$extra,
         "questions": [{"id": "q1", "question": "Why?", "answers_type": $answersType,
           "answer_variants": [{"id": "a1", "text": "Because", "next_question_id": null}]}]}
    """

    @Test
    fun `a config is read through its generated adapters, skipping unknown keys`() {
        val quiz = adapter.fromJson(config("\"multi_variant\""))!!

        assertEquals("Quiz", quiz.title)
        assertEquals(AnswerType.MULTI_VARIANT, quiz.questions.single().answersType)
        assertEquals(AnswerVariant("a1", "Because", null), quiz.questions.single().answerVariants.single())
        // Writing the config and reading it back gives an equal config.
        assertEquals(quiz, adapter.fromJson(adapter.toJson(quiz)))
    }

    @Test
    fun `an unknown answer type, a null field and a missing field fail the whole config`() {
        assertThrows(JsonDataException::class.java) { adapter.fromJson(config("\"free_text\"")) }
        // A number stands where the answer type's string belongs.
        assertThrows(JsonDataException::class.java) { adapter.fromJson(config("5")) }
        // The later "title": null replaces the first title, and a null title fails the read.
        assertThrows(JsonDataException::class.java) { adapter.fromJson(config("\"single_variant\"", ", \"title\": null")) }
        // This config lacks questions and the other required fields.
        assertThrows(JsonDataException::class.java) { adapter.fromJson("{\"title\": \"Quiz\"}") }
    }
}
