package ru.syredex.android.profile.top

import app.profile.menu.ProfileMenuViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** Gives Moxy a new ProfileMenuViewState for this presenter's view. */
class `ProfileMenuPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = ProfileMenuViewState()
}
