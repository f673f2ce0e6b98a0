package ru.syredex.android.taxes.details.movetopaid

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import taxview.MoveToPaidTaxViewState

// Moxy finds this provider by the presenter's class name plus "$$ViewStateProvider"
class `MoveToPaidTaxPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = MoveToPaidTaxViewState()
}
