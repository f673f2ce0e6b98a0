package ru.syredex.android.taxes.add.uin

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import solronix.AddByUinViewState

// Moxy finds this provider by the presenter's class name plus "$$ViewStateProvider"
class `AddByUinPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = AddByUinViewState()
}
