package ru.syredex.android.payment.web

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import payment.web.PaymentWebViewState

/** Moxy finds this class by the presenter's name plus "$$ViewStateProvider"; each call gives a new view state. */
class `PaymentWebPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PaymentWebViewState()
}
