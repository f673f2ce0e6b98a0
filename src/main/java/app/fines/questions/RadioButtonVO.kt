/*
 * Like CheckBoxVO, except that text is an Int passed to setText as a resource.
 */
package app.fines.questions

import ru.syredex.android.fines.list.dialog.HasNotMyFinePresenter

data class RadioButtonVO(
    val text: Int,
    val event: String,
    val nextQuestionType: HasNotMyFinePresenter.QuestionType,
    var isChecked: Boolean
)
