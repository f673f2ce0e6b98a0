package ru.syredex.android.deeplink

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies DeepLinkViewState as the Moxy view state for DeepLinkPresenter.
 */
class `DeepLinkPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = DeepLinkViewState()
}
