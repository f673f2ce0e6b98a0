/*
 * On first view attach, shows the message from the screen arguments, but only when that message is
 * not blank.
 */
package ru.syredex.android.fines.details.info.inner.order.paid

import orderinfo.OrderInfoPaidView
import ru.syredex.android.common.mvp.BasePresenter

internal class OrderInfoPaidPresenter() : BasePresenter<OrderInfoPaidView>() {

    /**
     * Must be set through setArgs before the first view attach; otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var args: OrderInfoPaidArgs

    override fun onFirstViewAttach() {
        if (args.message.isNotBlank()) {
            viewState.showMessage(args.message)
        }
    }

    fun setArgs(args: OrderInfoPaidArgs) {
        this.args = args
    }
}
