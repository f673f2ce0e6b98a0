/*
 * Supplies Moxy with a new OrderInfoPaidViewState each time getViewState is called for this
 * presenter.
 */
package ru.syredex.android.fines.details.info.inner.order.paid

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import orderinfo.OrderInfoPaidViewState

internal open class `OrderInfoPaidPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = OrderInfoPaidViewState()
}
