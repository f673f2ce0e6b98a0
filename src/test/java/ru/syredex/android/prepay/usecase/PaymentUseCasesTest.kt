/*
 * Runs GetPaymentInfoUseCase against an ApiFixture's service under Robolectric and checks the
 * payment info built for one fine. The fixture is closed after each test.
 */
package ru.syredex.android.prepay.usecase

import api.ApiFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.payment.entities.PaymentType

@RunWith(RobolectricTestRunner::class)
class PaymentUseCasesTest {
    private val fixture = ApiFixture()
    private val api = fixture.apiService

    @After
    fun tearDown() = fixture.close()

    @Test
    fun `the prepay info gives the provider, payer, payee and the discounted amount with its commission`() {
        // Asks about fine 5001 of type FINE, with the two null parameters and the false flag, and
        // blocks on the single result.
        val info = GetPaymentInfoUseCase(api)
            .execute(GetPaymentInfoUseCase.Params(listOf(5001L), DebtType.FINE, null, null, false)).blockingGet()

        assertEquals("A3", info.provider)
        assertEquals("Ivanov", info.payer?.lastName)
        assertEquals(listOf("Traffic police of Moscow"), info.payees.map { it.receiver })
        assertEquals(listOf(PaymentType.CARD, PaymentType.SBP, PaymentType.GOOGLEPAY), info.paymentTypes.types)
        // The total 28000 is the amount 25000 plus the commission 3000.
        assertEquals(3000L to 28000L, info.commission to info.totalAmount)
        assertEquals(listOf(25000L), info.amounts.map { it.amount })
    }
}
