/*
 * Checks that the fine payment and autopayment list use cases each send one analytics event
 * through the fixture. The payment's event is main_error, with the amount "1500" in its info
 * parameter. Events are keyed by name because they may arrive in either order.
 * awaitTrackedActions(2) blocks until both are tracked.
 */
package autopayment

import analytics.analyticsManager
import analytics.awaitTrackedActions
import api.ApiFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.syredex.android.autopayment.entity.AutoPayment

@RunWith(RobolectricTestRunner::class)
class AutoPaymentUseCasesTest {
    private val fixture = ApiFixture()
    private val api = fixture.autoPaymentApi
    private val analytics = fixture.analyticsManager()

    @After
    fun tearDown() = fixture.close()

    @Test
    fun `each call is counted in analytics, the fine payment as an error event with its amount`() {
        FinePaymentUseCase(api, analytics).execute(FinePaymentUseCase.Params("7700123456", AutoPayment.Amount("1500")))
            .blockingGet()
        AutoPaymentsListUseCase(api, analytics).execute().blockingGet()

        // associateBy keeps only the last event for each name, so two events with the same name
        // would show up as a single key.
        val events = fixture.awaitTrackedActions(2).associateBy { it["event"] }
        assertEquals(setOf("main_error", "r_7f1301b2"), events.keys)
        assertEquals(mapOf("type" to "r_7f1301b3", "info" to "1500"), events["main_error"]!!["params"])
    }
}
