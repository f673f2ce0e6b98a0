package ru.syredex.android.profile.transport.sts

import documentui.ProfileDocumentViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** Gives Moxy a new ProfileDocumentViewState for this presenter's view. */
class `ProfileStsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = ProfileDocumentViewState()
}
