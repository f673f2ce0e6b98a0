/*
 * Holds three independent ExpiringCache instances, each with a sixty-second time to live.
 */
package cache

import java.util.concurrent.TimeUnit

class CacheSet {

    val firstCache = ExpiringCache(TTL)

    val secondCache = ExpiringCache(TTL)

    val thirdCache = ExpiringCache(TTL)

    companion object {
        private val TTL = TimeUnit.SECONDS.toMillis(60L)
    }
}
