/*
 * Supplies Moxy with a new CheckStsViewState on each getViewState call, which backs the
 * CheckStsPresenter's viewState.
 */
package ru.syredex.android.registration.inner.car.sts.check

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.ui.stscheck.CheckStsViewState

// Moxy finds this provider by its name.
open class `CheckStsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return CheckStsViewState()
    }
}
