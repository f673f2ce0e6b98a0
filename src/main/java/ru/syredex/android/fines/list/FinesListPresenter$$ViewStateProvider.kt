package ru.syredex.android.fines.list

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Returns a new ListViewState on every call to getViewState.
 */
internal open class `FinesListPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = ListViewState()
}
