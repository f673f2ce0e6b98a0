package ru.syredex.android.profile.inn

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import views.ProfileInnViewState

/** Gives Moxy a new ProfileInnViewState for this presenter's view. */
class `ProfileInnPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = ProfileInnViewState()
}
