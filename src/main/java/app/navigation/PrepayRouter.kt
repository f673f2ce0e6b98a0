/*
 * Builds payment screens from SbpPaymentData or PaymentData and hands them to the router. Single
 * screens go through e or g, and SBP flows go through f as one or two screens in a single call.
 * The payment link inside SbpPaymentData decides whether a second screen is added. It is also the
 * link that the result and error screens receive.
 */
package app.navigation

import android.os.Bundle
import app.navigation2.Screens
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.sbp.PaymentSbpArgs
import ru.syredex.android.prepay.entity.SbpPaymentData
import ru.syredex.android.uin.entity.UinInfoNumberData
import u1.m_2
import u1.n_2

class PrepayRouter(private val router: m_2) : Router.PaymentScreens {

    override fun openSbpPayment(paymentData: SbpPaymentData, packageName: String, scheme: String?) {
        // When the payment link is null, only sbpScreen is passed to f. Otherwise viewLinkScreen follows it in
        // the same call, with sbpScreen always first.
        val linkLoading = paymentData.paymentLink
        router.f(
            *mutableListOf<n_2>(Screens.sbpScreen(PaymentSbpArgs(paymentData, packageName, scheme))).apply {
                if (linkLoading != null) {
                    add(Screens.viewLinkScreen(linkLoading))
                }
            }.toTypedArray()
        )
    }

    /**
     * packageName and scheme are accepted but not used by this method.
     */
    override fun openSbpPaymentResult(paymentData: SbpPaymentData, packageName: String, scheme: String?) {
        // A null payment link becomes an empty string here, so the screen is still opened.
        router.e(Screens.viewLinkScreen(paymentData.paymentLink.orEmpty()))
    }

    /**
     * Unlike openSbpConfirm, this opens bankAppScreen even when the link is null, passing an empty
     * string. scheme must be non-null here, while openSbpPayment accepts null.
     */
    override fun openSbpPaymentError(paymentData: SbpPaymentData, packageName: String, scheme: String) {
        router.e(Screens.bankAppScreen(paymentData.paymentLink.orEmpty(), packageName, scheme))
    }

    /**
     * openGarbeRex and openGarbeRexList both pass the bundle unchanged to g.
     */
    override fun openGarbeRex(args: Bundle) {
        router.g(Screens.prepayFragmentScreen(args))
    }

    override fun openGarbeRexList(args: Bundle) {
        router.g(Screens.detailFragmentScreen(args))
    }

    /**
     * Uses the same two-step build as openSbpPayment, but the second screen is bankAppScreen. For
     * example, a null link sends f only sbpScreen. A non-null link sends sbpScreen, then
     * bankAppScreen with that link, packageName and scheme.
     */
    override fun openSbpConfirm(paymentData: SbpPaymentData, packageName: String, scheme: String) {
        val linkLoading = paymentData.paymentLink
        router.f(
            *mutableListOf<n_2>(Screens.sbpScreen(PaymentSbpArgs(paymentData, packageName, scheme))).apply {
                if (linkLoading != null) {
                    add(Screens.bankAppScreen(linkLoading, packageName, scheme))
                }
            }.toTypedArray()
        )
    }

    /**
     * Takes the same arguments as openPaymentWebResult but builds a different screen. A null
     * uinInfoNumber is passed on as is.
     */
    override fun openPaymentWeb(paymentData: PaymentData, uinInfoNumber: UinInfoNumberData?) {
        router.e(Screens.paymentInfoScreen(paymentData, uinInfoNumber))
    }

    override fun openPaymentWebResult(paymentData: PaymentData, uinInfoNumber: UinInfoNumberData?) {
        router.e(Screens.paymentDetailsScreen(paymentData, uinInfoNumber))
    }
}
