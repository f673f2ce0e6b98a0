/*
 * Checks the pager tabs built by getTabs. The ALL tab comes first, with every unpaid fine, then
 * one tab per document with its own count. The tab count observable must report 3, and getTabs
 * must fail once the server is closed. Strings come from the real app resources.
 */
package finesmodel

import api.ApiFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.syredex.android.fines.pager.FineTabItem
import strings.StringProvider

@RunWith(RobolectricTestRunner::class)
class FinesModelTest {

    private val fixture = ApiFixture()
    private val strings = object : StringProvider {
        override fun getString(id: Int): String = RuntimeEnvironment.getApplication().getString(id)
    }
    private val model = FinesModel(fixture.apiService, strings)

    @After
    fun tearDown() = fixture.close()

    @Test
    fun `the pager's tabs are ALL with every unpaid fine, then a tab per document, and fail without the server`() {
        synchronized(fixture.backend) {
            fixture.backend.addCar("A123BC", "77")
            fixture.backend.documents += mapOf("type" to "driverLicense", "id" to 900L, "number" to "7712345678")
        }
        val counts = mutableListOf<Int>()
        // The subscription is made before getTabs, so the single count emitted, 3, equal to the
        // number of tabs, is captured.
        model.observeTabCount().subscribe { counts += it }

        val tabs = model.getTabs().blockingGet()
        assertEquals(
            listOf(FineTabItem.Type.ALL to 2, FineTabItem.Type.CAR to 1, FineTabItem.Type.DL to 1),
            tabs.map { it.type to it.finesCount }
        )
        // The ALL tab's id is the type's value rather than a document id.
        assertEquals(FineTabItem.Type.ALL.value, tabs.first().id)
        assertEquals(listOf(3), counts)

        fixture.close()
        // map { false } followed by onErrorReturnItem(true) turns a failure into true and a
        // success into false, so this assert holds only if getTabs errors.
        assertEquals(true, model.getTabs().map { false }.onErrorReturnItem(true).blockingGet())
    }
}
