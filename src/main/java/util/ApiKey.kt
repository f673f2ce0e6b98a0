package util

/** A service key that the app holds in a resource; value() hands back what it holds, unchanged. */
class ApiKey(private val key: String) {
    fun value(): String = key
}
