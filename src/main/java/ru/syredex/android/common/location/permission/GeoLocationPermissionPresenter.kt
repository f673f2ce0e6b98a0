package ru.syredex.android.common.location.permission

import moxy.MvpPresenter
import moxy.MvpView

/** The presenter that the component gives for the location permission screen; no screen binds it yet. */
class GeoLocationPermissionPresenter : MvpPresenter<MvpView>()
