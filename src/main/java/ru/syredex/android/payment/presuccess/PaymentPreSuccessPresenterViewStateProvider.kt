/*
 * Supplies a new PaymentPreSuccessViewState each time the view state for
 * PaymentPreSuccessPresenter is requested.
 */
package ru.syredex.android.payment.presuccess

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import presuccessview.PaymentPreSuccessViewState

open class `PaymentPreSuccessPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return PaymentPreSuccessViewState()
    }
}
