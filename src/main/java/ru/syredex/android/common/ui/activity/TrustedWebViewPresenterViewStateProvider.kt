/*
 * Supplies Moxy with a new TrustedWebViewViewState on each getViewState call, for use as the
 * presenter's view state.
 */
package ru.syredex.android.common.ui.activity

import app.webview.TrustedWebViewViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `TrustedWebViewPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = TrustedWebViewViewState()
}
