package ru.syredex.android.taxes.list

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import payment.view2.PaymentViewState

// Moxy finds this provider by the presenter's class name plus "$$ViewStateProvider"
class `TaxesListPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Each call constructs and returns a new PaymentViewState instance.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return PaymentViewState()
    }
}
