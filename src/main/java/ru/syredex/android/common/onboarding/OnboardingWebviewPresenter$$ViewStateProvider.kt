package ru.syredex.android.common.onboarding

import base.BaseViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies BaseViewState as the Moxy view state for OnboardingWebviewPresenter.
 */
class `OnboardingWebviewPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = BaseViewState()
}
