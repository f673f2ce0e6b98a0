/*
 * Supplies Moxy with a new FinesRegistrationViewState when it requests the view state that backs
 * FinesRegistrationPresenter.
 */
package ru.syredex.android.registration.inner.fines

import fines.FinesRegistrationViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `FinesRegistrationPresenter$$ViewStateProvider` : ViewStateProvider() {

    public override fun getViewState(): MvpViewState<out MvpView> =
        FinesRegistrationViewState()
}
