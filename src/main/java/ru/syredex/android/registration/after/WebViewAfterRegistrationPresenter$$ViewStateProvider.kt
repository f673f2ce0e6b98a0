/*
 * Gives Moxy the view state for WebViewAfterRegistrationPresenter. Each call to getViewState
 * returns a new WebViewAfterRegistrationViewState.
 */
package ru.syredex.android.registration.after

import registration.webview.WebViewAfterRegistrationViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `WebViewAfterRegistrationPresenter$$ViewStateProvider`
    : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return WebViewAfterRegistrationViewState()
    }
}
