package ru.syredex.android.osago.policy.info

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import photo.PhotoViewState

/** Gives Moxy a new PhotoViewState for this presenter's view. */
class `OsagoPhotoPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = PhotoViewState()
}
