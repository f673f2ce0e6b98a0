package ru.syredex.android.fines.pager

import finespager.FinesPagerViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by its class name.
class `FinesPagerPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Each call creates a new FinesPagerViewState instance.
     */
    override fun getViewState(): MvpViewState<out MvpView> = FinesPagerViewState()

}
