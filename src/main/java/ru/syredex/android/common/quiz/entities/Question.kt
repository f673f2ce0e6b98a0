/*
 * Holds one quiz question: its text, its id, the kind of answer it takes, and the variants
 * offered.
 */
package ru.syredex.android.common.quiz.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Question(
    @Json(name = "answer_variants")
    val answerVariants: List<AnswerVariant>,
    @Json(name = "answers_type")
    val answersType: AnswerType,
    @Json(name = "id")
    val id: String,
    @Json(name = "question")
    val question: String
)
