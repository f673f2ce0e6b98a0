package ru.syredex.android.feed.osagonotifications.dialogs.invalidatepolicy

import dialog.invalidatepolicy.InvalidatePolicyViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies InvalidatePolicyViewState as the Moxy view state for InvalidatePolicyPresenter.
 */
class `InvalidatePolicyPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = InvalidatePolicyViewState()
}
