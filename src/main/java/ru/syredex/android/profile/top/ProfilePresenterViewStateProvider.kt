/*
 * Gives Moxy a new ProfileViewState whenever a view state for ProfilePresenter is requested.
 */
package ru.syredex.android.profile.top

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import profile.ProfileViewState

class `ProfilePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return ProfileViewState()
    }
}
