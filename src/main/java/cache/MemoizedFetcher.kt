/*
 * Caches fetch results per key; getOrPut refetches keys whose stored result is null.
 */
package cache

abstract class MemoizedFetcher(
    private val getResultFunc: suspend (Any?) -> Any?,
) {
    private val results = mutableMapOf<Any?, Any?>()

    suspend fun getOrFetch(key: Any?): Any? = results.getOrPut(key) { getResultFunc(key) }
}
