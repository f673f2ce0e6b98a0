/*
 * Gives Moxy the UserTransferViewState, which holds this presenter's commands and replays them to
 * its views.
 */
package ru.syredex.android.registration.inner.transfer

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import registration.transfer.UserTransferViewState

/**
 * Each getViewState call returns a new UserTransferViewState.
 */
open class `UserTransferPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * A new state starts with an empty command record.
     */
    public override fun getViewState(): MvpViewState<out MvpView> =
        UserTransferViewState()
}
