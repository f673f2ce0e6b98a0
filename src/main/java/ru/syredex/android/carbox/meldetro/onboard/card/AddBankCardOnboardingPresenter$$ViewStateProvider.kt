package ru.syredex.android.carbox.meldetro.onboard.card

import meldetro.bankcard.webview.PaymentWebViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies PaymentWebViewState as the Moxy view state for AddBankCardOnboardingPresenter.
 */
class `AddBankCardOnboardingPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PaymentWebViewState()
}
