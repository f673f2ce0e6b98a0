package ru.syredex.android.registration.inner.car.sts.remind

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import zalreto.ZalreToViewState

/** Gives Moxy a new ZalreToViewState for this presenter's view. */
class `AddZalreToBottomPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = ZalreToViewState()
}
