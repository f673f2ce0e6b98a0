/*
 * Supplies Moxy with a new AddOrganizationViewState when it requests the view state for
 * AddOrganizationPresenter.
 */
package ru.syredex.android.registration.inner.organization

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import organizations.AddOrganizationViewState

open class `AddOrganizationPresenter$$ViewStateProvider` : ViewStateProvider() {

    public override fun getViewState(): MvpViewState<out MvpView> =
        AddOrganizationViewState()
}
