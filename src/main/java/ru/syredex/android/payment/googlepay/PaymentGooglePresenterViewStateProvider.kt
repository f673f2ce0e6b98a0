/*
 * Supplies a new PaymentGoogleViewState each time the view state for PaymentGooglePresenter is
 * requested.
 */
package ru.syredex.android.payment.googlepay

import googlepayview.PaymentGoogleViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `PaymentGooglePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return PaymentGoogleViewState()
    }
}
