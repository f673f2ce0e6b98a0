package ru.syredex.android.main

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies MainActivityViewState as the Moxy view state for MainActivityPresenter.
 */
class `MainActivityPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = MainActivityViewState()
}
