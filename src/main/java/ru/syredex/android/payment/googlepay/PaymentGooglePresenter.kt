/*
 * Runs a Google Pay payment for the debt held in the screen's bundle. It creates the payment,
 * passes the payment's id and debt type to a status use case, and routes by the returned status.
 * readBundleArguments must run before the first view attach, because attaching reads paymentData
 * and starts the request at once. The created payment is kept in paymentResponse inside the
 * stream, and the amount display and the success screens use that response. Success opens the
 * pre-success screen and Pending opens the success screen, each after refreshing sync models;
 * Failure opens the error screen without refreshing.
 */
package ru.syredex.android.payment.googlepay

import analytics.AnalyticsManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import sync.FineSyncModel
import sync.TaxSyncModel
import extensions.orDefault
import googlepayview.PaymentGoogleView
import app.loading.ViewStatePresenter
import moxy.InjectViewState
import app.navigation.Router
import payments.PaymentModel
import paymentstatus.GetPaymentStatusAndFinishPaymentUseCase
import ru.syredex.android.R
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.entities.PaymentResponse
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.uin.entity.UinInfoNumberData
import widget.WidgetSyncModel

@InjectViewState
class PaymentGooglePresenter(
    private val model: PaymentModel,
    private val analyticsManager: AnalyticsManager,
    private val taxSyncModel: TaxSyncModel,
    private val fineSyncModel: FineSyncModel,
    private val widgetSyncModel: WidgetSyncModel,
    private val getPaymentStatusAndFinishPaymentUseCase: GetPaymentStatusAndFinishPaymentUseCase,
    private val navigator: Router
) : BasePresenter<PaymentGoogleView>() {
    /**
     * Set only by readBundleArguments with a non-null bundle; with a null bundle it stays unset
     * and the first read in onFirstViewAttach throws.
     */
    private lateinit var paymentData: PaymentData

    /**
     * Null until createPayment emits; while null, showResponseAmount does nothing and the Success
     * and Pending branches open no screen.
     */
    private var paymentResponse: PaymentResponse? = null
    /**
     * Stays null when the bundle lacks it, and is passed on unchanged to whichever result screen
     * is opened.
     */
    private var numberInfo: UinInfoNumberData? = null

    private var referenceNumber: String? = null
    private var accountNumber: String? = null

    /**
     * Both calls read paymentData, so readBundleArguments with a non-null bundle must come first.
     */
    override fun onFirstViewAttach() {
        requestPaymentStatus()
        analyticsManager.sendPaymentEvent(R.string.payment_screen_googlepay, paymentData)
    }

    fun readBundleArguments(bundle: Bundle?) {
        if (bundle != null) {
            // API 33 and up use the typed getParcelable; older versions use the deprecated one
            // with a safe cast, so a missing key or a value of another type yields null before
            // orDefault is applied.
            paymentData = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("extra_payment_data", PaymentData::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("extra_payment_data") as? PaymentData
            }).orDefault()

            numberInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("extra_payment_number_info", UinInfoNumberData::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("extra_payment_number_info") as? UinInfoNumberData
            }
        }
    }

    fun showPaymentAmount() {
        showResponseAmount()
    }

    fun closePayment() {
        navigator.closeCurrent()
    }

    private fun showResponseAmount() {
        // Returns quietly until the payment has been created.
        val response = paymentResponse ?: return
        viewState.showAmount(response.amount)
    }

    private fun navigateToPaymentResult() {
        navigator.coreScreens.openPaymentErrorScreen(
            paymentData,
            paymentResponse?.paymentId,
            paymentResponse?.amount,
            referenceNumber.orEmpty(),
            accountNumber,
            numberInfo
        )
    }

    private fun openGooglePayScreen(response: PaymentResponse) {
        navigator.coreScreens.openPaymentSuccess(
            paymentData,
            response.paymentId,
            numberInfo,
            PaymentType.GOOGLEPAY
        )
    }

    private fun openGooglePayConfirmation(response: PaymentResponse) {
        navigator.coreScreens.openPaymentPreSuccess(
            paymentData,
            response.paymentId,
            numberInfo,
            PaymentType.GOOGLEPAY
        )
    }

    //region Logic
    fun requestPaymentStatus() {
        // Each call creates a new payment; the flatMap stores the response first, then converts
        // its paymentId with toInt into the integer bill id the status use case takes.
        val processingStream = model.createPayment(paymentData)
            .flatMap { response ->
                paymentResponse = response
                getPaymentStatusAndFinishPaymentUseCase.execute(
                    params = GetPaymentStatusAndFinishPaymentUseCase.Params(
                        billId = response.paymentId.toInt(),
                        debtType = paymentData.debtType
                    )
                )
            }

        subscribe(
            stream = processingStream,
            viewStatePresenter = object : ViewStatePresenter({ viewState }) {
                override fun onLoaded(data: Any?) {
                    // Only the three status types are handled; any other loaded value is ignored.
                    when (data) {
                        is GetPaymentStatusAndFinishPaymentUseCase.Status.Success -> {
                            refreshSyncModels()
                            paymentResponse?.let { openGooglePayConfirmation(it) }
                        }

                        is GetPaymentStatusAndFinishPaymentUseCase.Status.Pending -> {
                            refreshSyncModels()
                            paymentResponse?.let { openGooglePayScreen(it) }
                        }

                        is GetPaymentStatusAndFinishPaymentUseCase.Status.Failure -> {
                            navigateToPaymentResult()
                        }
                    }
                }
            }
        )
    }
    //endregion

    //region Handlers
    private fun refreshSyncModels() {
        // Only FINE and TAX refresh a debt model, while the widget sync runs for every debt type.
        when (paymentData.debtType) {
            DebtType.FINE -> fineSyncModel.refresh()
            DebtType.TAX -> taxSyncModel.refresh()
        }
        widgetSyncModel.sync()
    }
    //endregion
}
