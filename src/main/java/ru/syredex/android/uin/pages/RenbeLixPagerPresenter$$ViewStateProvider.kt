/*
 * Supplies Moxy with a new RenbeLixPagerViewState on each call, for the pager presenter's
 * commands.
 */
package ru.syredex.android.uin.pages

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import renbeLix.RenbeLixPagerViewState

class `RenbeLixPagerPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = RenbeLixPagerViewState()
}
