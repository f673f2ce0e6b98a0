package ru.syredex.android.profile.transport

import app.profile.transport.ProfileTransportViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** Gives Moxy a new ProfileTransportViewState for this presenter's view. */
class `ProfileTransportPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = ProfileTransportViewState()
}
