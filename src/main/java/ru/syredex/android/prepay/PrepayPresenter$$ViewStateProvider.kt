package ru.syredex.android.prepay

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** Supplies PrepayViewState as the Moxy view state for PrepayPresenter. */
class `PrepayPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PrepayViewState()
}
