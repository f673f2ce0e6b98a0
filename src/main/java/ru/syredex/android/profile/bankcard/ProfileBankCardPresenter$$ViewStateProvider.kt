package ru.syredex.android.profile.bankcard

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import profile.bankcard.ui.ProfileBankCardViewState

/** Gives Moxy a new ProfileBankCardViewState for this presenter's view. */
class `ProfileBankCardPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = ProfileBankCardViewState()
}
