/*
 * Supplies the view state for PaymentErrorPresenter, returning a new PaymentViewState on each
 * call.
 */
package ru.syredex.android.payment.error

import app.prepay.view.PaymentViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PaymentErrorPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return PaymentViewState()
    }
}
