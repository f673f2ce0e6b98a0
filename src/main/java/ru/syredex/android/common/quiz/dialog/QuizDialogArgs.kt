package ru.syredex.android.common.quiz.dialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Which quiz the question dialog runs, and the index of the question to start at (the first when null). */
@Parcelize
data class QuizDialogArgs(
    val quizId: String,
    val questionIndex: Int? = null,
) : Parcelable
