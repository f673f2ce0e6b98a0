package ru.syredex.android.carbox.meldetro.after_payment.info

import app.payment.fragment.PaymentInfoView
import ru.syredex.android.carbox.meldetro.payment.check.PaymentArgs
import ru.syredex.android.common.mvp.BasePresenter

/** The paid order's info: it shows the payment, and its close button leads back to a new calculation. */
class AfterPaymentInfoPresenter : BasePresenter<PaymentInfoView>() {

    private var args = PaymentArgs()

    fun setPaymentArgs(args: PaymentArgs) {
        this.args = args
    }

    override fun onFirstViewAttach() {
        viewState.bindPaymentArgs(args)
        viewState.showCloseButton()
    }

    fun onCloseClick() = viewState.startCalculation()
}
