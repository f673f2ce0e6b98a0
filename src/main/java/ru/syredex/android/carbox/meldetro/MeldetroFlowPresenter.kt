package ru.syredex.android.carbox.meldetro

import api.ApiService
import app.util.observeOnMainSingle
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import java.util.concurrent.TimeUnit
import meldetro.flow.MeldetroFlowView
import r6.s_2
import ru.syredex.android.R
import ru.syredex.android.carbox.meldetro.after_payment.cancel.FuelingCancelScreenArgs
import ru.syredex.android.carbox.meldetro.after_payment.error.FuelingErrorScreenArgs
import ru.syredex.android.carbox.meldetro.before_payment.fuel_type.FuelTypesScreenArgs
import ru.syredex.android.carbox.meldetro.entity.CreateMeldetroOrderRequest
import ru.syredex.android.carbox.meldetro.payment.check.PaymentArgs
import ru.syredex.android.carbox.meldetro.payment.webview.MeldetroPaymentCardArgs
import ru.syredex.android.carbox.meldetro.payment.webview.PaymentResult
import ru.syredex.android.common.mvp.BasePresenter
import strings.StringProvider

/**
 * The fuel flow at one station: fuel types, calculation, then the payment. A confirmed payment creates the order; a
 * saved card pays at once, a new card on the bank's page, the fast payment system in the bank's app. Once paid, the
 * order is followed to the end of the fueling.
 */
class MeldetroFlowPresenter(
    private val api: ApiService,
    private val stringProvider: StringProvider,
) : BasePresenter<MeldetroFlowView>() {

    /** The look at the order being followed; a new order or leaving the order ends it. */
    private val following = SerialDisposable()
    private val disposables = CompositeDisposable(following)
    private var args = FuelTypesScreenArgs()

    /** The payment being made, with its order's id once the order exists. */
    private var payment: PaymentArgs? = null

    fun setArgs(args: FuelTypesScreenArgs) {
        this.args = args
    }

    fun onViewReady() = viewState.showFuelTypes(args)

    /** Back to choosing the fuel, for a new calculation. */
    fun calculate() = viewState.showFuelTypes(args)

    fun startPaymentFlow(args: PaymentArgs) {
        payment = args
        viewState.showConfirmDialog()
    }

    fun confirmPayment() {
        viewState.dismissDialog()
        following.set(null)
        val payment = payment ?: return
        val request = CreateMeldetroOrderRequest(
            stationId = payment.stationId, columnId = payment.columnId, fuelId = payment.fuelId,
            amount = payment.amount.takeUnless { payment.byLiters }, liters = payment.liters.takeIf { payment.byLiters },
            paymentTypeId = payment.paymentTypeId,
        )
        disposables.add(
            api.createMeldetroOrder(request).observeOnMainSingle().subscribe(
                { order ->
                    val ordered = payment.copy(
                        orderId = order.orderId, amount = order.amount, liters = order.liters,
                        checkNumber = order.orderId, label = payment.fuelName,
                    )
                    this.payment = ordered
                    val url = order.paymentUrl
                    when {
                        url == null -> followOrder(ordered)
                        ordered.bankPackage.isNotEmpty() -> viewState.openExternalApp(url, ordered.bankPackage)
                        else -> viewState.showPaymentCard(MeldetroPaymentCardArgs(url, successUrl(url), failUrl(url)))
                    }
                },
                { error -> showError(error) },
            )
        )
    }

    fun cancelPayment() {
        viewState.dismissDialog()
        payment = payment?.copy(orderId = "")
        viewState.resetToCalculation()
    }

    /** What the bank's page or app answered. */
    fun handlePaymentResult(result: PaymentResult) {
        val payment = payment ?: return
        when (result) {
            PaymentResult.SUCCESS -> followOrder(payment)
            PaymentResult.CANCELED -> viewState.showCancelDialog()
            PaymentResult.FAILED -> viewState.showErrorScreen(FuelingErrorScreenArgs(stringProvider.getString(R.string.meldetro_payment_error)))
        }
    }

    /**
     * Follows the order's status to its end, looking again every [LOOK_INTERVAL_MS]: while it waits for its payment
     * the payment is checked, once paid and while the fuel runs the fueling info shows, done shows the paid order.
     */
    private fun followOrder(payment: PaymentArgs, last: String = "") {
        if (last.isEmpty()) viewState.showPayment(payment)
        val look = s_2(Single.timer(if (last.isEmpty()) 0 else LOOK_INTERVAL_MS, TimeUnit.MILLISECONDS).flatMap { api.getMeldetroOrderStatus(payment.orderId) })
        following.set(
            look.observeOnMainSingle().subscribe(
                { status ->
                    when (status.status) {
                        "done" -> viewState.showPaymentCheck(payment)
                        "canceled" -> viewState.showCancelScreen(FuelingCancelScreenArgs(payment))
                        else -> {
                            if (status.status != "created" && (last == "" || last == "created")) viewState.showFuelingCheck(payment)
                            followOrder(payment, status.status)
                        }
                    }
                },
                { error -> showError(error) },
            )
        )
    }

    fun retryPayment() {
        viewState.dismissDialog()
        viewState.resetPaymentScreen()
        confirmPayment()
    }

    fun dismissError() {
        following.set(null)
        viewState.dismissDialog()
        viewState.showCancelScreen(FuelingCancelScreenArgs(payment ?: PaymentArgs()))
    }

    /** Back on a later screen: an order that waits for its payment asks first; otherwise back to the calculation. */
    fun goBack() {
        if (payment?.orderId?.isNotEmpty() == true) viewState.showCancelDialog() else viewState.resetToCalculation()
    }

    fun finish() = viewState.close()

    private fun showError(error: Throwable) {
        viewState.showErrorScreen(FuelingErrorScreenArgs(error.message ?: stringProvider.getString(R.string.meldetro_payment_error)))
    }

    private fun successUrl(url: String) = url.substringBefore('?') + "/success"

    private fun failUrl(url: String) = url.substringBefore('?') + "/fail"

    override fun onDestroy() {
        disposables.dispose()
    }

    private companion object {
        const val LOOK_INTERVAL_MS = 1000L
    }
}
