/*
 * Checks that the documents use case emits a snapshot grouping the user's transports, driver
 * licences, passports and SNILS from the fixture backend. It emits a fresh snapshot after refresh,
 * and it throws once the server is closed. The collector runs in a child coroutine. The test
 * yields until the first snapshot arrives, then adds a document and calls refresh, so only the
 * second snapshot may hold it.
 */
package documents

import api.ApiFixture
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubscribeToDocumentsUseCaseTest {

    private val fixture = ApiFixture()
    private val useCase = SubscribeToDocumentsUseCase(fixture.apiService)

    @After
    fun tearDown() = fixture.close()

    /**
     * The backend lists are shared with the server thread, so additions are made under its lock.
     * Ids come from the backend's counter, so each document gets a new one.
     */
    private fun add(type: String, number: String) = synchronized(fixture.backend) {
        fixture.backend.documents += mapOf("type" to type, "id" to fixture.backend.ids.getAndIncrement(), "number" to number)
    }

    @Test
    fun `a snapshot holds each kind of the user's documents, and a refresh reads them again`() {
        fixture.backend.addCar("A123BC", "77")
        add("driverLicense", "7712345678")
        add("passport", "4510123456")

        val snapshots = runBlocking {
            val received = mutableListOf<SubscribeToDocumentsUseCase.DocumentsSnapshot>()
            val job = launch { useCase.execute().take(2).collect { received += it } }
            // Without this wait, the SNILS could be added before the first read and show up in
            // both snapshots.
            while (received.isEmpty()) yield()
            add("snils", "11223344595")
            // take(2) ends the collection after the refreshed snapshot, which lets join return.
            useCase.refresh()
            job.join()
            received
        }

        val (first, second) = snapshots
        // The plate number joins number and region, so "A123BC" and "77" become "A123BC77".
        assertEquals(listOf("A123BC77"), first.transports.map { it.transport.plateNumber })
        assertEquals(listOf("7712345678"), first.driverLicenses.map { it.number })
        assertEquals(listOf("4510123456"), first.passports.map { it.number })
        assertEquals(emptyList<String>(), first.snilsList.map { it.number })
        assertEquals(listOf("11223344595"), second.snilsList.map { it.number })
    }

    @Test
    fun `without the server the snapshot fails, for the presenter to handle`() {
        // Closing the fixture stops the server, so the first request fails and first() rethrows
        // its error.
        fixture.close()
        assertThrows(Exception::class.java) { runBlocking { useCase.execute().first() } }
    }
}
