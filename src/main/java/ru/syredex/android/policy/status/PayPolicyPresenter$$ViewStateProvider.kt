package ru.syredex.android.policy.status

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import policy.status.UrlDialogViewState

/** Gives Moxy a new UrlDialogViewState for this presenter's view. */
class `PayPolicyPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = UrlDialogViewState()
}
