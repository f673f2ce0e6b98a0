/*
 * Gives Moxy the view state for WebViewBeforeRegistrationPresenter. Each call to getViewState
 * returns a new WebViewBeforeRegistrationViewState.
 */
package ru.syredex.android.registration.before

import beforeregistration.WebViewBeforeRegistrationViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `WebViewBeforeRegistrationPresenter$$ViewStateProvider`
    : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return WebViewBeforeRegistrationViewState()
    }
}
