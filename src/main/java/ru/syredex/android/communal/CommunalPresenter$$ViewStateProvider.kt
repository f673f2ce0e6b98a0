/*
 * Gives Moxy the view state for CommunalPresenter.
 */
package ru.syredex.android.communal

import app.communal.CommunalViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Each getViewState call returns a new CommunalViewState.
 */
open class `CommunalPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * A fresh instance per call, so view states share no queued commands.
     */
    public override fun getViewState(): MvpViewState<out MvpView> =
        CommunalViewState()
}
