package ru.syredex.android.taxes.root

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import rootview.TaxesViewState

// Moxy locates this provider by the presenter's class name
class `TaxesPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Each call builds a new TaxesViewState; none is kept here.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return TaxesViewState()
    }
}
