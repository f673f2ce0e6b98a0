/*
 * Supplies Moxy with a new PhotoPagerViewState as the view state for PhotoPagerPresenter.
 */
package ru.syredex.android.common.ui.photo

import pager.PhotoPagerViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `PhotoPagerPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return PhotoPagerViewState()
    }
}
