package ru.syredex.android.taxes.sydavan.signin.registration

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import sydavan.registration.SydavanRegistrationViewState

// Moxy finds this provider by the presenter's class name plus "$$ViewStateProvider"
class `SydavanRegistrationPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = SydavanRegistrationViewState()
}
