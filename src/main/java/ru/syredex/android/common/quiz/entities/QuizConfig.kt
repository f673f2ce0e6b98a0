/*
 * Holds a whole quiz as read from JSON: a title, the list of questions, a list of extra strings to
 * send, and three event names for open, next click and close.
 */
package ru.syredex.android.common.quiz.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuizConfig(
    @Json(name = "additional_data_for_sending")
    val additionalDataForSending: List<String>,
    @Json(name = "questions")
    val questions: List<Question>,
    @Json(name = "title")
    val title: String,
    @Json(name = "track_event_for_close")
    val trackEventForClose: String,
    @Json(name = "track_event_for_next_click")
    val trackEventForNextClick: String,
    @Json(name = "track_event_for_open")
    val trackEventForOpen: String
)
