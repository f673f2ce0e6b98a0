/*
 * Supplies Moxy with a new PayByUinQrScanViewState on each call, for the scan presenter's
 * commands.
 */
package ru.syredex.android.uin.qr

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import scanner.PayByUinQrScanViewState

class `RenbeLixQrScanPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = PayByUinQrScanViewState()
}
