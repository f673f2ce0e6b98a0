package ru.syredex.android.prepay.usecase

import api.ApiException
import api.ApiFixture
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import paymentstatus.GetPaymentStatusAndFinishPaymentUseCase
import paymentstatus.GetPaymentStatusAndFinishPaymentUseCase.Status
import payments.PaymentModel
import payments.PaymentSbpUseCase
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.entities.PaymentType

@RunWith(RobolectricTestRunner::class)
class PaymentUseCasesTest {
    private val fixture = ApiFixture()
    private val api = fixture.apiService
    private val status = GetPaymentStatusAndFinishPaymentUseCase(api)

    @After
    fun tearDown() = fixture.close()

    @Test
    fun `the prepay info gives the provider, payer, payee and the discounted amount with its commission`() {
        val info = GetPaymentInfoUseCase(api)
            .execute(GetPaymentInfoUseCase.Params(listOf(5001L), DebtType.FINE, null, null, false)).blockingGet()

        assertEquals("A3", info.provider)
        assertEquals("Ivanov", info.payer?.lastName)
        assertEquals(listOf("Traffic police of Moscow"), info.payees.map { it.receiver })
        assertEquals(listOf(PaymentType.CARD, PaymentType.SBP, PaymentType.GOOGLEPAY), info.paymentTypes.types)
        assertEquals(3000L to 28000L, info.commission to info.totalAmount)
        assertEquals(listOf(25000L), info.amounts.map { it.amount })
    }

    @Test
    fun `the commission of an unknown debt fails with the server's message`() {
        val error = runCatching {
            GetAmountForOrdinancesUseCase(api).execute(GetAmountForOrdinancesUseCase.Params(listOf(999L), DebtType.FINE, 0L)).blockingGet()
        }.exceptionOrNull()?.let { it as? ApiException ?: it.cause }
        assertTrue(error is ApiException)
        assertEquals("No fine 999", (error as ApiException).error.message)
    }

    private fun payByCardPage(fineId: Long, pan: String): Status {
        val payment = PaymentModel(api, status, sync.FineSyncModel(), sync.TaxSyncModel()).createPayment(PaymentData(invoiceIds = listOf(fineId))).blockingGet()
        val page = Request.Builder().url(payment.paymentUrl!!).post(FormBody.Builder().add("pan", pan).build()).build()
        OkHttpClient().newCall(page).execute().close()
        return status.execute(GetPaymentStatusAndFinishPaymentUseCase.Params(payment.paymentId.toInt(), DebtType.FINE)).blockingGet()
    }

    @Test
    fun `a payment's status follows the card typed into the bank's page, and SBP waits for the bank`() {
        assertEquals(Status.Success, payByCardPage(5001L, "4111 1111 1111 1111"))
        val declined = payByCardPage(5003L, "4000000000000002") as Status.Failure
        assertEquals("Insufficient funds on the card", declined.throwable.message)
        assertTrue(payByCardPage(5003L, "4111111111111112") is Status.Failure)

        val sbp = PaymentSbpUseCase(api).execute(PaymentData(invoiceIds = listOf(5003L))).blockingGet()
        assertEquals(Status.Pending, status.execute(GetPaymentStatusAndFinishPaymentUseCase.Params(sbp.billId!!.toInt(), DebtType.FINE)).blockingGet())
    }
}
