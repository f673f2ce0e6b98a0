package ru.syredex.android.profile.transport.pts

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import profileview.ProfileViewState

// Moxy finds this provider by the presenter's class name plus "$$ViewStateProvider"
class `ProfilePtsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = ProfileViewState()
}
