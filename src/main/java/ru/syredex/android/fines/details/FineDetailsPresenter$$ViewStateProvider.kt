package ru.syredex.android.fines.details

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Returns a new DetailsViewState on every call to getViewState.
 */
internal open class `FineDetailsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = DetailsViewState()
}
