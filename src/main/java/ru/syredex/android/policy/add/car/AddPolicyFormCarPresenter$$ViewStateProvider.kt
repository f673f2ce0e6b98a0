package ru.syredex.android.policy.add.car

import app.ui.policy.AddPolicyCarViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by the presenter's class name plus "$$ViewStateProvider"
class `AddPolicyFormCarPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = AddPolicyCarViewState()
}
