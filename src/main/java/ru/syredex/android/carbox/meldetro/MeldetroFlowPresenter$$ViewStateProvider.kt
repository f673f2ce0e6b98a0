package ru.syredex.android.carbox.meldetro

import meldetro.flow.MeldetroFlowViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies MeldetroFlowViewState as the Moxy view state for MeldetroFlowPresenter.
 */
class `MeldetroFlowPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = MeldetroFlowViewState()
}
