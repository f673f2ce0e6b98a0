/*
 * Checks that an ExpiringCache serves a stored value until the 150 ms sleep outlasts its ttl of
 * 100, and then fails with CacheMissException. An unknown key and a cleared cache miss in the same
 * way.
 */
package cache

import api.CacheMissException
import org.junit.Assert.assertEquals
import org.junit.Test

class ExpiringCacheTest {

    @Test
    fun `a value is served until its ttl runs out, then missed`() {
        val cache = ExpiringCache(100)

        assertEquals("fine", cache.putThenGet("key", "fine").blockingGet())
        assertEquals("fine", cache.getSingle("key").blockingGet())
        Thread.sleep(150)
        cache.getSingle("key").test().assertError(CacheMissException::class.java)
    }

    @Test
    fun `an unknown key and a cleared cache miss`() {
        // The CacheSet's firstCache is held to the same miss rules as a cache built directly.
        val cache = CacheSet().firstCache
        cache.getSingle("absent").test().assertError(CacheMissException::class.java)

        cache.putThenGet("key", 1).blockingGet()
        // blockingAwait makes the clear finish before the read, so the read cannot see the old
        // value.
        cache.clearCompletable().blockingAwait()
        cache.getSingle("key").test().assertError(CacheMissException::class.java)
    }
}
