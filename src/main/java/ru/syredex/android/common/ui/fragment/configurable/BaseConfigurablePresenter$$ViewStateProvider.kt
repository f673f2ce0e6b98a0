package ru.syredex.android.common.ui.fragment.configurable

import configurable.ConfigurableViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies ConfigurableViewState as the Moxy view state for BaseConfigurablePresenter.
 */
class `BaseConfigurablePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ConfigurableViewState()
}
