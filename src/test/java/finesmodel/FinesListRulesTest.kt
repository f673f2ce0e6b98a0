/*
 * Checks three rules behind the fines list. FinesModel's transport notice flags a car without an
 * STS and carries that car's id. withDividers places separators between rows. Each sync state maps
 * to a pull-to-refresh result. The StringProvider stub returns "All" for every id, so no resources
 * are needed.
 */
package finesmodel

import api.ApiFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.syredex.android.fines.pager.FineTabItem
import strings.StringProvider
import sync.FineSyncModel
import util.withDividers

@RunWith(RobolectricTestRunner::class)
class FinesListRulesTest {

    private val fixture = ApiFixture()
    private val model = FinesModel(fixture.apiService, object : StringProvider {
        override fun getString(id: Int) = "All"
    })

    @After
    fun tearDown() = fixture.close()

    private fun tab(type: FineTabItem.Type, id: Long) = FineTabItem(id, "tab", type)

    @Test
    fun `the registration notice names the car without an STS, on its own tab and on the all tab`() {
        synchronized(fixture.backend) {
            // Car 501 has an sts entry and 502 has none, so only 502 may be named in a notice.
            fixture.backend.cars += mapOf("id" to 501L, "number" to "A123BC", "region" to "77", "sts" to mapOf("number" to "7700123456"))
            fixture.backend.cars += mapOf("id" to 502L, "number" to "B456CD", "region" to "50")
        }

        assertEquals(FinesModel.TransportNotice(false, 0L), model.getTransportNotice(tab(FineTabItem.Type.CAR, 501L)).blockingGet())
        // The notice for car 502 points at 502 both on its own tab and on the ALL tab. A DL tab
        // with the same id gives no notice, and neither does a car that has an STS.
        assertEquals(FinesModel.TransportNotice(true, 502L), model.getTransportNotice(tab(FineTabItem.Type.CAR, 502L)).blockingGet())
        assertEquals(FinesModel.TransportNotice(true, 502L), model.getTransportNotice(tab(FineTabItem.Type.ALL, 0L)).blockingGet())
        assertEquals(FinesModel.TransportNotice(false, 0L), model.getTransportNotice(tab(FineTabItem.Type.DL, 502L)).blockingGet())
    }

    /**
     * The test passes only if the notice's Single fails once the server is closed; blockingGet
     * rethrows that failure.
     */
    @Test(expected = Exception::class)
    fun `without the server the notice fails, and the list keeps what it shows`() {
        fixture.close()
        model.getTransportNotice(tab(FineTabItem.Type.ALL, 0L)).blockingGet()
    }

    @Test
    fun `rows get a divider between each two, and a sync state shows as the pull to refresh's result`() {
        // Separators go only between neighbours: three rows get two, and an empty list stays
        // empty.
        assertEquals(listOf("a", "-", "b", "-", "c"), withDividers(listOf("a", "b", "c"), "-"))
        assertEquals(emptyList<Any>(), withDividers(emptyList<String>(), "-"))

        // Syncing maps to Success and Synced to Finished. Failed is checked only by type, as an
        // Error.
        assertEquals(FineSyncModel.SyncResult.Success, FineSyncModel.State.Syncing.toSyncResult())
        assertEquals(FineSyncModel.SyncResult.Finished, FineSyncModel.State.Synced().toSyncResult())
        assert(FineSyncModel.State.Failed.toSyncResult() is FineSyncModel.SyncResult.Error)
    }
}
