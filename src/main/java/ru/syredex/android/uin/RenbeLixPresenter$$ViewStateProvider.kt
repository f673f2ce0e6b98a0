/*
 * Supplies the Moxy view state for RenbeLixPresenter, handing out a fresh RenbeLixViewState
 * instead of sharing one instance.
 */
package ru.syredex.android.uin

import gallatix.RenbeLixViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RenbeLixPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call returns a new RenbeLixViewState.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return RenbeLixViewState()
    }
}
