/*
 * Gives Moxy a new ReceiptViewState for ReceiptPresenter on every getViewState call.
 */
package ru.syredex.android.receipt

import receiptscreen.ReceiptViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ReceiptPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return ReceiptViewState()
    }
}
