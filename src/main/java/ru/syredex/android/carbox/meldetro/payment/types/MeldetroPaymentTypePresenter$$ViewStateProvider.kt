package ru.syredex.android.carbox.meldetro.payment.types

import app.meldetro.paymenttypes.MeldetroPaymentTypeViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies MeldetroPaymentTypeViewState as the Moxy view state for MeldetroPaymentTypePresenter.
 */
class `MeldetroPaymentTypePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = MeldetroPaymentTypeViewState()
}
