package googlepayview

import app.loading.BaseView

/** The Google Pay payment's progress screen: loading, the paid amount (kopecks), or the error. */
interface PaymentGoogleView : BaseView {
    fun showAmount(amount: Int)
}
