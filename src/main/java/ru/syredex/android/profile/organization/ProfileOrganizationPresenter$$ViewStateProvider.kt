package ru.syredex.android.profile.organization

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import view.ProfileOrganizationViewState

/** Supplies ProfileOrganizationViewState as the Moxy view state for ProfileOrganizationPresenter. */
class `ProfileOrganizationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ProfileOrganizationViewState()
}
