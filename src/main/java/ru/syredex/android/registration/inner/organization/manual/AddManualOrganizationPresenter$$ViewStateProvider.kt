/*
 * Gives Moxy the AddManualOrganizationViewState, which holds this presenter's commands and replays
 * them to its view.
 */
package ru.syredex.android.registration.inner.organization.manual

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import registration.organization.AddManualOrganizationViewState

/**
 * Each getViewState call returns a new AddManualOrganizationViewState.
 */
open class `AddManualOrganizationPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * With a fresh instance, no command carries over from another state.
     */
    public override fun getViewState(): MvpViewState<out MvpView> =
        AddManualOrganizationViewState()
}
