/*
 * Supplies Moxy with a new QuestionDialogViewState as the view state for QuizPresenter's view.
 */
package ru.syredex.android.common.quiz.dialog

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.question.dialog.QuestionDialogViewState

class `QuizPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = QuestionDialogViewState()
}
