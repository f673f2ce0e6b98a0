/*
 * Saves cars parsed from transport JSON into the app's database and reopens it. Then checks that
 * the rows come back latest first, that a repeated id replaces its row, and that each car's STS
 * sits in the cache under its key.
 */
package ru.syredex.android.common.database

import android.app.Application
import app.presenter.di.ComponentModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.syredex.android.common.network.response.TransportResponse

// A plain application: the database needs only a context, not the app's start.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseTest {

    private val context = RuntimeEnvironment.getApplication()
    private var database = Database(context)

    /**
     * Uses the app's own Moshi, so the JSON is read with the same adapters the app uses.
     */
    private val responses = ComponentModule().moshi().adapter(TransportResponse::class.java)

    @After
    fun close() = database.close()

    /** Saves a found car as the transport repository does: its row, and its STS in the cache when it has one. */
    private fun save(json: String) {
        val transport = responses.fromJson(json)!!.transport()
        database.transportDao().upsert(transport.key())
        // Only a car that has an STS writes a cache entry.
        transport.sts()?.let { database.cacheDao().upsert(it.entry()) }
    }

    @Test
    fun `saved cars are read back latest first, and a car's STS from the cache, after the database is opened again`() {
        // A fresh database has no rows.
        assertEquals(emptyList<TransportEntity>(), database.rowQuery().queryAll())

        save("""{"transport": {"id": 7, "number": "A123BC", "region": "77", "sts": {"number": "7700123456"}}}""")
        save("""{"transport": {"id": 3, "number": "K456MH", "region": "50"}}""")
        // Id 7 comes again with a new region and STS, so it replaces the first row and its cache
        // entry, leaving two cars.
        save("""{"transport": {"id": 7, "number": "A123BC", "region": "777", "sts": {"number": "7700654321"}}}""")

        database.close()
        // Reopening shows that the rows were stored, not just held by the open instance.
        database = Database(context)

        val rows = database.rowQuery().queryAll()
        // Car 7 was saved last, so it comes first, now with region "777".
        assertEquals(listOf(TransportEntity(7, "A123BC", "777"), TransportEntity(3, "K456MH", "50")), rows)
        assertEquals(7L, rows.first().id())
        // The cache key for car 7 is "sts_7", and it holds the later STS.
        assertEquals(CacheEntry("sts_7", "7700654321"), database.cacheDao().get(TransportResponse.CarSts.cacheKey(7)))
        // Car 3 came without an STS, so nothing is cached for it.
        assertNull(database.cacheDao().get(TransportResponse.CarSts.cacheKey(3)))
    }
}
