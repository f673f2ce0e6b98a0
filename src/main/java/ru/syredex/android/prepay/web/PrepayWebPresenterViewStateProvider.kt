/*
 * Gives PrepayWebPresenter a new PrepayWebViewState each time the view-state framework asks for
 * one.
 */
package ru.syredex.android.prepay.web

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import prepay.web.PrepayWebViewState

class `PrepayWebPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return PrepayWebViewState()
    }
}
