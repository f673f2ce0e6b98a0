package ru.syredex.android.profile.grz

import profile.grz.ui.AddOnlyGrzViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by the presenter's class name plus "$$ViewStateProvider"
class `AddOnlyGrzPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = AddOnlyGrzViewState()
}
