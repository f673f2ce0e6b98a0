package ru.syredex.android.common.ui.dialog.not_enough

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import notenough.NotEnoughDataViewState

/**
 * Supplies NotEnoughDataViewState as the Moxy view state for NotEnoughDataPresenter.
 */
class `NotEnoughDataPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = NotEnoughDataViewState()
}
