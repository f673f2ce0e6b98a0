package ru.syredex.android.carbox.meldetro.before_payment.info

import app.meldetro.info.MeldetroInfoViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies MeldetroInfoViewState as the Moxy view state for BeforePaymentInfoPresenter.
 */
class `BeforePaymentInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = MeldetroInfoViewState()
}
