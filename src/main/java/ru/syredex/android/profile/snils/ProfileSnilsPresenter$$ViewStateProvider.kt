package ru.syredex.android.profile.snils

import documentui.ProfileDocumentViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** Gives Moxy a new ProfileDocumentViewState for this presenter's view. */
class `ProfileSnilsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = ProfileDocumentViewState()
}
