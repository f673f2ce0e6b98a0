package ru.syredex.android.common.ui.dialog.incorrect

import base.BaseViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies BaseViewState as the Moxy view state for IncorrectDataPresenter.
 */
class `IncorrectDataPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = BaseViewState()
}
