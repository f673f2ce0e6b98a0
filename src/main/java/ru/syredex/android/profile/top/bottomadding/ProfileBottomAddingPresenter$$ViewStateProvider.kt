/*
 * Gives Moxy a fresh ProfileBottomAddingViewState whenever it asks for this presenter's view
 * state, one per call.
 */
package ru.syredex.android.profile.top.bottomadding

import addingui.ProfileBottomAddingViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ProfileBottomAddingPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView?> = ProfileBottomAddingViewState()
}
