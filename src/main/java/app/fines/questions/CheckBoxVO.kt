/*
 * Holds a check box answer's label, event, next question type and mutable checked state.
 */
package app.fines.questions

import ru.syredex.android.fines.list.dialog.HasNotMyFinePresenter

data class CheckBoxVO(
    val text: String,
    val event: String,
    val nextQuestionType: HasNotMyFinePresenter.QuestionType,
    var isChecked: Boolean
)
