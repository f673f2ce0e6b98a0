/*
 * Gives Moxy the AddStsViewState through which this presenter's commands reach its views.
 */
package ru.syredex.android.registration.inner.car.sts

import addsts.AddStsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Each getViewState call returns a new AddStsViewState.
 */
open class `AddStsPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Each new state starts with no commands stored.
     */
    public override fun getViewState(): MvpViewState<out MvpView> =
        AddStsViewState()
}
