/*
 * Sets up the payment-success screen: newInstance creates it, stores the transaction id in a field
 * and puts the arguments built by PaymentSuccessFragment.buildArguments on it. shouldPassArguments
 * returns true and createContentFragment supplies a fresh PaymentSuccessFragment.
 * createWebFragment wraps any given WebViewConfig in an ActionWebViewFragment.
 */
package app.payment.success

import androidx.fragment.app.Fragment
import configurable.BaseConfigurableFragment
import app.navigation.ScreenId
import app.navigation.WebViewConfig
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.uin.entity.UinInfoNumberData
import ru.syredex.android.webview.ActionWebViewFragment

class PaymentSuccessScreen : BaseConfigurableFragment() {

    override fun createPresenterParams(): ScreenId = ScreenId.SCREEN_ID_PAYMENT_SUCCESS


    /**
     * A plain field, not kept in arguments, so an instance not created through newInstance returns
     * null from getContainerTag.
     */
    private var transactionId: String? = null

    override fun getContainerTag(): String? {
        return transactionId
    }

    override fun createContentFragment(): Fragment = PaymentSuccessFragment()

    override fun shouldPassArguments(): Boolean = true

    override fun createWebFragment(webViewConfig: WebViewConfig): Fragment {
        return ActionWebViewFragment.newInstance(webViewConfig)
    }

    companion object {
        fun newInstance(
            paymentData: PaymentData,
            transactionId: String,
            data: UinInfoNumberData?,
            type: PaymentType?
        ): PaymentSuccessScreen {
            val screen = PaymentSuccessScreen()
            screen.transactionId = transactionId
            // Arguments come from PaymentSuccessFragment's own builder, so both sides share one
            // bundle layout; data and type may be null.
            screen.arguments = PaymentSuccessFragment.buildArguments(paymentData, transactionId, data, type)
            return screen
        }
    }
}
