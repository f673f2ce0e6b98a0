package ru.syredex.android.fines.details.info

import details.InfoViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** Supplies InfoViewState as the Moxy view state for InfoPresenter. */
class `InfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = InfoViewState()
}
