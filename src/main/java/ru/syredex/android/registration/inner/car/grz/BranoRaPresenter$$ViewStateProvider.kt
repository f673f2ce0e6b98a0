/*
 * Gives Moxy the view state for BranoRaPresenter. Each call returns a new BranoRaViewState.
 */
package ru.syredex.android.registration.inner.car.grz

import branora.BranoRaViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `BranoRaPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return BranoRaViewState()
    }
}
