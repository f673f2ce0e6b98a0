package ru.syredex.android.configurablefeatures

import dictionary.DictionaryAwareViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies DictionaryAwareViewState as the Moxy view state for ScreenConfigPresenter.
 */
class `ScreenConfigPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = DictionaryAwareViewState()
}
