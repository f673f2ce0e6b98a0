/*
 * Keeps values in a map with a per-entry expiry time and exposes reads, writes and clearing
 * through s_2 and b_2 wrappers. Every write stamps the current time plus ttlMillis, and reads
 * evict the entry and fail once that moment has passed.
 */
package cache

import api.CacheMissException
import java.util.HashMap
import r6.b_2
import r6.s_2

@Suppress("unused")
class ExpiringCache(private val ttlMillis: Long) {
    private val store = HashMap<Any?, ExpiringValue>()

    fun getSingle(key: Any?): s_2<Any> =
        s_2.l {
            getIfNotExpired(key)
        }

    @Throws(CacheMissException::class)
    private fun getIfNotExpired(key: Any?): Any {
        val value = store[key]
        // Expiry is strict: with ttlMillis 60000 and a put at 1000, the entry is still readable at
        // 61000 and gone at 61001.
        if (value == null || value.isExpired()) {
            store.remove(key)
            throw CacheMissException()
        } else {
            // A stored null is reported as a cache miss rather than returned.
            value.getData()?.let {
                return it
            } ?: throw CacheMissException()
        }
    }

    fun putThenGet(key: Any?, data: Any?): s_2<Any?> {
        return b_2.p { putWithExpiry(key, data) }
            .e(s_2.n(data))
    }

    private fun putWithExpiry(key: Any?, data: Any?) {
        // Writing an existing key replaces its value and restarts its expiry.
        store[key] = ExpiringValue(data, (System.currentTimeMillis() + ttlMillis))
    }

    fun clearCompletable(): b_2 = b_2.p(::clearEntries)

    private fun clearEntries() {
        store.clear()
    }

    suspend fun clearSuspend() {
        store.clear()
    }

    companion object

    private data class ExpiringValue(private val data: Any?, private val expiredTime: Long) {

        fun getData() = data

        fun isExpired() =
            expiredTime < System.currentTimeMillis()

        override fun toString(): String {
            return "Value(data=$data, expiredTime=$expiredTime)"
        }
    }
}
