/*
 * Checks that MemoizedFetcher runs its fetch function once per key and keeps non-null results. A
 * null result is not stored, so "none" is fetched again on every call.
 */
package cache

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class MemoizedFetcherTest {

    @Test
    fun `a result is fetched once per key, a null result every time`() = runBlocking {
        val fetched = mutableListOf<Any?>()
        // The lambda logs each key it is asked for and returns null only for "none". The logged
        // list therefore counts the real fetches in order.
        val fetcher = object : MemoizedFetcher({ key ->
            fetched += key
            if (key == "none") null else "result of $key"
        }) {}

        assertEquals("result of a", fetcher.getOrFetch("a"))
        assertEquals("result of a", fetcher.getOrFetch("a"))
        assertEquals("result of b", fetcher.getOrFetch("b"))
        assertNull(fetcher.getOrFetch("none"))
        assertNull(fetcher.getOrFetch("none"))
        assertEquals(listOf("a", "b", "none", "none"), fetched)
    }
}
