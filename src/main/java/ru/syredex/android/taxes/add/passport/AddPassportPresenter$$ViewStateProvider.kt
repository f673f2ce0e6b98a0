package ru.syredex.android.taxes.add.passport

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import taxes.addpassport.ui.AddPassportViewState

// Moxy finds this provider by the presenter's class name plus "$$ViewStateProvider"
class `AddPassportPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = AddPassportViewState()
}
