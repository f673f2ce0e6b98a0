/*
 * Holds one selectable answer: its id, its text, and the id of the question it leads to, if any.
 */
package ru.syredex.android.common.quiz.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnswerVariant(
    @Json(name = "id")
    val id: String,
    @Json(name = "text")
    val text: String,
    @Json(name = "next_question_id")
    val nextQuestionId: String?
)
