package ru.syredex.android.common.promo

import base.BaseViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies BaseViewState as the Moxy view state for PromoDataPresenter.
 */
class `PromoDataPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = BaseViewState()
}
