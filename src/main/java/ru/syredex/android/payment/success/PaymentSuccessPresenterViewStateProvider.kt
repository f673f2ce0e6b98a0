/*
 * Supplies Moxy with a new PaymentSuccessViewState each time a view state is requested for
 * PaymentSuccessPresenter.
 */
package ru.syredex.android.payment.success

import paymentsuccess.PaymentSuccessViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PaymentSuccessPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return PaymentSuccessViewState()
    }
}
