package ru.syredex.android.registration.welcome

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Each getViewState call returns a new WelcomeViewState.
 */
open class `WelcomePresenter$$ViewStateProvider` : ViewStateProvider() {

    public override fun getViewState(): MvpViewState<out MvpView> =
        WelcomeViewState()
}
