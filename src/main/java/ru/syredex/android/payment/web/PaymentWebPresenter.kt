package ru.syredex.android.payment.web

import android.net.Uri
import android.os.Bundle
import api.ApiException
import app.navigation.Router
import io.reactivex.disposables.Disposable
import javax.net.ssl.TrustManagerFactory
import moxy.InjectViewState
import moxy.MvpPresenter
import payment.web.PaymentWebView
import payments.PaymentModel
import paymentstatus.GetPaymentStatusAndFinishPaymentUseCase
import paymentstatus.GetPaymentStatusAndFinishPaymentUseCase.Status
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.uin.entity.UinInfoNumberData

/**
 * A payment by a new card: creates the payment, shows the bank's card page, and once the page
 * leads to its result address asks the server how the payment stands and opens the screen that
 * follows (done, waiting, or the error screen with the other ways to pay); one done or waiting
 * loads its debts' lists again. Back cancels the payment.
 */
@InjectViewState
class PaymentWebPresenter(
    private val model: PaymentModel,
    private val getPaymentStatus: GetPaymentStatusAndFinishPaymentUseCase,
    private val router: Router,
    private val trustManagerFactory: TrustManagerFactory,
) : MvpPresenter<PaymentWebView>() {

    private var paymentData = PaymentData()
    private var uinInfo: UinInfoNumberData? = null
    private var paymentId: Int? = null
    private var paymentUrl: String? = null
    private var request: Disposable? = null
    private var finished = false

    fun initArguments(arguments: Bundle?) {
        paymentData = arguments?.getParcelable("extra_payment_data") ?: PaymentData()
        uinInfo = arguments?.getParcelable("extra_payment_number_info")
    }

    override fun onFirstViewAttach() {
        createPayment()
    }

    private fun createPayment() {
        viewState.setLoadingVisible(true)
        request?.dispose()
        request = model.createPayment(paymentData).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
            { response ->
                paymentId = response.paymentId.toIntOrNull()
                paymentData.paymentId = response.paymentId.toLongOrNull() ?: 0L
                val url = response.paymentUrl
                if (url == null) {
                    checkStatus()
                } else {
                    paymentUrl = url
                    viewState.loadUrl(url, trustManagerFactory)
                }
            },
            { error -> showError(error) },
        )
    }

    private fun showError(error: Throwable) {
        viewState.setLoadingVisible(false)
        viewState.dismissDialog()
        viewState.showError((error as? ApiException)?.error?.message ?: error.message.orEmpty(), true)
    }

    fun onPageStarted(url: String) {
        viewState.setLoadingVisible(true)
    }

    fun onPageFinished(isError: Boolean, url: String) {
        viewState.setLoadingVisible(false)
    }

    /** The page's result addresses end the payment here; any other address loads in the page. */
    fun shouldOverrideUrl(url: String): Boolean {
        val path = Uri.parse(url).path.orEmpty()
        if (path.endsWith("/payment/success") || path.endsWith("/payment/fail")) {
            checkStatus()
            return true
        }
        return false
    }

    private fun checkStatus() {
        val id = paymentId ?: return
        viewState.showDialog(REQUEST_STATUS)
        request?.dispose()
        request = getPaymentStatus.execute(GetPaymentStatusAndFinishPaymentUseCase.Params(id, paymentData.debtType)).subscribe(
            { status ->
                viewState.dismissDialog()
                finished = status !is Status.Pending
                if (status !is Status.Failure) model.syncDebts(paymentData.debtType)
                openResult(id, status)
            },
            { error -> showError(error) },
        )
    }

    private fun openResult(id: Int, status: Status) {
        val uin = uinInfo
        when {
            status is Status.Failure ->
                router.coreScreens.openPaymentErrorScreen(
                    paymentData, id.toString(), id, "", (status.throwable as? ApiException)?.error?.message, uin,
                )
            status is Status.Success -> router.coreScreens.openPaymentPreSuccess(paymentData, id.toString(), uin, PaymentType.CARD)
            else -> router.coreScreens.openPaymentSuccess(paymentData, id.toString(), uin, PaymentType.CARD)
        }
    }

    fun onErrorOk() {
        router.closeCurrent()
    }

    fun onErrorRetry() {
        if (paymentId == null) createPayment() else checkStatus()
    }

    /** Leaving an unfinished payment cancels it. */
    fun onBackPressed() {
        val id = paymentId
        if (id != null && !finished) viewState.cancelPayment(id)
        router.closeCurrent()
    }

    fun onPause() {
        request?.dispose()
    }

    /** Back from the bank's other pages, the payment's status is asked again. */
    fun onResume() {
        if (paymentId != null && request?.isDisposed != false && !finished) checkStatus()
    }

    /** A web view made anew without its saved pages loads the card page again. */
    fun onViewCreated(hasSavedState: Boolean) {
        val url = paymentUrl
        if (!hasSavedState && url != null) viewState.loadUrl(url, trustManagerFactory)
    }

    /** The card page offers no file to save here, so a chosen destination only closes the progress. */
    fun onFileSelected(uri: Uri) {
        viewState.dismissDialog()
    }

    override fun onDestroy() {
        request?.dispose()
        viewState.destroyWebView()
        super.onDestroy()
    }

    private companion object {
        const val REQUEST_STATUS = 1
    }
}
