/*
 * Supplies Moxy with a new PaymentSbpViewState every time getViewState is called, as the view
 * state for the SBP payment presenter.
 */
package ru.syredex.android.payment.sbp

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import sbp.PaymentSbpViewState

class `PaymentSbpPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = PaymentSbpViewState()
}
