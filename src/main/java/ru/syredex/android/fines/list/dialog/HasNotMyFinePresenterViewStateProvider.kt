/*
 * Gives Moxy a new QuestionViewState to serve as the view state for the question dialog's
 * presenter.
 */
package ru.syredex.android.fines.list.dialog

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import fines.dialog.QuestionViewState

class `HasNotMyFinePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = QuestionViewState()
}
