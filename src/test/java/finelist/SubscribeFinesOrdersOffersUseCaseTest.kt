/*
 * Checks the per-tab fines stream. For a car tab, it emits fine data split into active, paid and
 * payable groups. It emits again after a payment when the shared sync model is told to sync. The
 * model records each tab's sync state per car and per licence. A tab whose load fails records
 * Failed and emits nothing.
 */
package finelist

import api.ApiFixture
import io.reactivex.observers.BaseTestConsumer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.syredex.android.fines.pager.FineTabItem
import sync.FineSyncModel

@RunWith(RobolectricTestRunner::class)
class SubscribeFinesOrdersOffersUseCaseTest {

    private val fixture = ApiFixture()
    private val syncModel = FineSyncModel()
    private val useCase = SubscribeFinesOrdersOffersUseCase(fixture.apiService, syncModel)

    @After
    fun tearDown() = fixture.close()

    @Test
    fun `a car's tab sorts its fines by state, loads again on a sync, and reports a failed load as its own state`() {
        // The new car's id is read under the same lock that guards the backend lists, straight
        // after it is added.
        val carId = synchronized(fixture.backend) {
            fixture.backend.addCar("A123BC", "77")
            fixture.backend.cars.last()["id"] as Long
        }
        val tab = FineTabItem(carId, "A123BC77", FineTabItem.Type.CAR, vehicleId = carId)
        val results = useCase.execute(tab).test()

        // Loading is asynchronous, so the test polls every 10 ms, for up to 5 s, until the first
        // emission arrives.
        results.awaitCount(1, BaseTestConsumer.TestWaitStrategy.SLEEP_10MS, 5000)
        // The parking fine owes 3000.00 less 1000.00 paid; the car has no registration certificate yet.
        val first = results.values().single()
        assertEquals(listOf(5002L to 200_000L), first.finesData.activeFines.map { it.id to it.amountToPay })
        assertEquals(1, first.pendingCount)
        assertTrue(first.isPaymentAvailable)

        // Paying fine 5002 on the backend and then calling sync() causes the second emission.
        fixture.apiService.closeOrdersBatch(5002L).blockingAwait()
        syncModel.sync()
        results.awaitCount(2, BaseTestConsumer.TestWaitStrategy.SLEEP_10MS, 5000)
        val second = results.values()[1].finesData
        assertEquals(listOf(5002L), second.paidFines.map { it.id })
        // With nothing left payable, the payable list is empty and hasPayableDebts is false.
        assertTrue(second.payableFines.isEmpty() && !second.hasPayableDebts)
        assertTrue((syncModel.observeSyncState().value as FineSyncModel.State.PerTab).carStates[carId] is FineSyncModel.State.Synced)

        // A driver licence the user doesn't have: the server answers 404, and the tab reports Failed.
        val failed = useCase.execute(FineTabItem(404L, "-", FineTabItem.Type.DL)).test()
        // The as? cast and ?.get keep this helper null until the state is PerTab with an entry for
        // licence 404.
        fun licenceState() = (syncModel.observeSyncState().value as? FineSyncModel.State.PerTab)?.licenseStates?.get(404L)
        val deadline = System.currentTimeMillis() + 5000
        // The failure is recorded asynchronously while the stream stays silent, so the state
        // itself is polled, for up to 5 s.
        while (licenceState() != FineSyncModel.State.Failed && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(FineSyncModel.State.Failed, licenceState())
        failed.assertNoValues()
        // Both subscriptions are disposed before tearDown closes the fixture.
        results.dispose()
        failed.dispose()
    }
}
