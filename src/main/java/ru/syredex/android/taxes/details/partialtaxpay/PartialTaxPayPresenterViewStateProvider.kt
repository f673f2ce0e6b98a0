/*
 * Gives Moxy a fresh PartialTaxPayViewState for the presenter whose name precedes the $$
 * separator.
 */
package ru.syredex.android.taxes.details.partialtaxpay

import partialpay.PartialTaxPayViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `PartialTaxPayPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return PartialTaxPayViewState()
    }
}
