/*
 * Gives Moxy a fresh ProfileCommonDocumentViewState whenever it asks for this presenter's view
 * state, one per call.
 */
package ru.syredex.android.profile.top.common

import documentui.ProfileCommonDocumentViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ProfileCommonDocumentPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView?> = ProfileCommonDocumentViewState()
}
