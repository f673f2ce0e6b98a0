package ru.syredex.android.carbox.meldetro.payment.check

import paymentstatus.PaymentStatusViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies PaymentStatusViewState as the Moxy view state for MeldetroCheckPaymentPresenter.
 */
class `MeldetroCheckPaymentPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PaymentStatusViewState()
}
