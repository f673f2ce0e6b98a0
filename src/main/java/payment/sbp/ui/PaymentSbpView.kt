package payment.sbp.ui

import android.os.Bundle
import moxy.MvpView
import ru.syredex.android.prepay.entity.SbpPaymentData

/** The screen that waits while the bank's app pays by SBP, then checks the payment. */
interface PaymentSbpView : MvpView {
    fun hideLoading()
    fun showErrorDialog(payload: Bundle)
    fun setAmount(amount: String)
    fun setBankGroupVisible(isVisible: Boolean)
    fun setupListeners()

    /** The SBP bank choice for this payment. */
    fun showSbpPayment(sbpPaymentData: SbpPaymentData)

    /** The question whether to cancel the payment. */
    fun showBankSelector()
    fun markNotFirstLaunch()

    /** The payment was cancelled: its id goes to the screen below. */
    fun sendCancelResult(paymentId: Int)
}
