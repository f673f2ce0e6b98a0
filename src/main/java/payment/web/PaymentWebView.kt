package payment.web

import javax.net.ssl.TrustManagerFactory
import moxy.MvpView

/** The bank's card page of a payment, in a web view. */
interface PaymentWebView : MvpView {
    fun setLoadingVisible(isVisible: Boolean)
    fun showError(message: String, hasCancelButton: Boolean)
    fun openPdf(path: String)
    fun destroyWebView()
    fun loadUrl(url: String, factory: TrustManagerFactory)
    fun cancelPayment(paymentId: Int)
    fun showDialog(requestCode: Int)
    fun setWideViewPortEnabled(isEnabled: Boolean)
    fun dismissDialog()
}
