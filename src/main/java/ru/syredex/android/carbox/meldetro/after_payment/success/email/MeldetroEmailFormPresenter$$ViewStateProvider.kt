package ru.syredex.android.carbox.meldetro.after_payment.success.email

import app.meldetro.afterpayment.MeldetroEmailFormViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies MeldetroEmailFormViewState as the Moxy view state for MeldetroEmailFormPresenter.
 */
class `MeldetroEmailFormPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = MeldetroEmailFormViewState()
}
