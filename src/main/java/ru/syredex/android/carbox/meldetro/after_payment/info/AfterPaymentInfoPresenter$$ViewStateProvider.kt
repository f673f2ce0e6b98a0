package ru.syredex.android.carbox.meldetro.after_payment.info

import app.payment.fragment.PaymentInfoViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies PaymentInfoViewState as the Moxy view state for AfterPaymentInfoPresenter.
 */
class `AfterPaymentInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PaymentInfoViewState()
}
