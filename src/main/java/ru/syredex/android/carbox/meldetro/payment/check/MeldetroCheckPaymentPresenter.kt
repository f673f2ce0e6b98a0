package ru.syredex.android.carbox.meldetro.payment.check

import paymentstatus.PaymentStatusView
import ru.syredex.android.R
import ru.syredex.android.common.mvp.BasePresenter

/** The payment step: it shows the order, and the state of its payment as the fuel flow reports it. */
class MeldetroCheckPaymentPresenter : BasePresenter<PaymentStatusView>() {

    private var args = PaymentArgs()

    fun setArgs(args: PaymentArgs) {
        this.args = args
    }

    override fun onFirstViewAttach() {
        viewState.showPayment(args)
        viewState.showStatus(R.string.meldetro_payment_choose)
    }

    /** The flow checks the payment. */
    fun refresh() = viewState.showStatus(R.string.meldetro_payment_checking)

    /** The payment is to be made again. */
    fun reset() = viewState.showStatus(R.string.meldetro_payment_choose)
}
