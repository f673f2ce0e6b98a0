package ru.syredex.android.document

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies DocumentViewState as the Moxy view state for DocumentPresenter.
 */
class `DocumentPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = DocumentViewState()
}
