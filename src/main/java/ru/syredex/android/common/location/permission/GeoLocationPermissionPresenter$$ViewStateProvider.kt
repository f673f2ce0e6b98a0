package ru.syredex.android.common.location.permission

import base.BaseViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies BaseViewState as the Moxy view state for GeoLocationPermissionPresenter.
 */
class `GeoLocationPermissionPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = BaseViewState()
}
