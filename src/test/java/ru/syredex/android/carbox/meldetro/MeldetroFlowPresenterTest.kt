/*
 * Runs the fuel flow presenter against the test backend with a fake view that logs its calls as
 * short strings, and checks what the flow shows when the backend refuses an order.
 */
package ru.syredex.android.carbox.meldetro

import android.os.Looper
import api.ApiFixture
import meldetro.flow.MeldetroFlowView
import meldetro.flow.MeldetroFlowViewState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.syredex.android.carbox.meldetro.after_payment.cancel.FuelingCancelScreenArgs
import ru.syredex.android.carbox.meldetro.after_payment.error.FuelingErrorScreenArgs
import ru.syredex.android.carbox.meldetro.before_payment.fuel_type.FuelTypesScreenArgs
import ru.syredex.android.carbox.meldetro.payment.check.PaymentArgs
import ru.syredex.android.carbox.meldetro.payment.webview.MeldetroPaymentCardArgs
import strings.ResourcesStringProvider

@RunWith(RobolectricTestRunner::class)
class MeldetroFlowPresenterTest {

    /**
     * Each test gets its own backend, closed in tearDown.
     */
    private val fixture = ApiFixture()
    /**
     * Holds the view's calls in order; only the calls the fake view logs appear here.
     */
    private val calls = mutableListOf<String>()

    /**
     * Screens whose calls don't matter to the test do nothing.
     */
    private val view = object : MeldetroFlowView {
        override fun showFuelTypes(args: FuelTypesScreenArgs) {}
        override fun showConfirmDialog() { calls += "confirm?" }
        override fun showCancelDialog() { calls += "cancel?" }
        override fun dismissDialog() {}
        override fun showPaymentCard(args: MeldetroPaymentCardArgs) { calls += "card page ${args.url}" }
        override fun openExternalApp(url: String, packageName: String) { calls += "bank app $packageName" }
        override fun showPayment(args: PaymentArgs) { calls += "payment ${args.orderId} ${args.amount}" }
        override fun showPaymentCheck(args: PaymentArgs) { calls += "paid ${args.orderId}" }
        override fun showFuelingCheck(args: PaymentArgs) { calls += "fueling ${args.orderId}" }
        override fun refreshPaymentScreen() {}
        override fun resetPaymentScreen() {}
        override fun resetToCalculation() {}
        override fun showCancelScreen(args: FuelingCancelScreenArgs) {}
        override fun showErrorScreen(args: FuelingErrorScreenArgs) { calls += "error ${args.message}" }
        override fun close() {}
    }

    private val presenter = MeldetroFlowPresenter(fixture.apiService, ResourcesStringProvider(RuntimeEnvironment.getApplication())).apply {
        setViewState(MeldetroFlowViewState())
        attachView(view)
    }

    @After
    fun tearDown() = fixture.close()

    /**
     * Idles the main looper until count calls are logged or 10 seconds pass, so that work the
     * presenter posts to the main thread gets to run. On timeout it returns quietly, and the
     * assert after it shows the calls that did arrive.
     */
    private fun awaitCalls(count: Int) {
        val deadline = System.currentTimeMillis() + 10_000
        while (calls.size < count && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun `a busy column refuses the order, and the flow shows the server's reason`() {
        // The order is for column 2 at station 101: 579.0 ₽, which is 10 l at 57.90, paid by the
        // "sbp" method.
        presenter.startPaymentFlow(PaymentArgs(101, "North Road 1", 2, "ai95", "AI-95", 57.90, amount = 579.0, paymentTypeId = "sbp"))
        presenter.confirmPayment()
        awaitCalls(2)
        // The confirm dialog comes first, then the error screen with the backend's reason for
        // column 2; neither a payment screen nor a bank app is opened.
        assertEquals(listOf("confirm?", "error Column 2 is busy"), calls)
    }
}
