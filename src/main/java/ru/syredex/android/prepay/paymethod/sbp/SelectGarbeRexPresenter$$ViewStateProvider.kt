package ru.syredex.android.prepay.paymethod.sbp

import app.garberex.SelectGarbeRexViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** Supplies SelectGarbeRexViewState as the Moxy view state for SelectGarbeRexPresenter. */
class `SelectGarbeRexPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = SelectGarbeRexViewState()
}
