package fragmentresult

import android.os.Bundle

/**
 * A presenter that asks other screens for results: it registers a listener under a request key,
 * hands the key to the screen it opens, and gets the result that comes back under that key (the
 * router sends it as a fragment result, the value under [RESULT_KEY]; the host screen forwards it).
 */
interface FragmentResultOwner {

    /** The keys under which this owner waits for results. */
    fun registeredKeys(): Collection<String>

    /** A result arrived under [key]. */
    fun setResult(key: String, bundle: Bundle)

    /** Registers [listener] (key, result) under [requestKey], or under a new key where it is null. */
    fun register(requestKey: String?, listener: (String, String) -> Unit): Listener

    /** Registers a listener of a text result under a new key. */
    fun registerStringResultListener(listener: (String?) -> Unit): Listener =
        register(null) { _, result -> listener(result) }

    /** A registered listener's key, which the screen that gives the result needs. */
    class Listener(val requestKey: String) {
        fun key(): String = requestKey
    }

    companion object Keys {
        /** The key of the result's value in the result bundle. */
        const val RESULT_KEY = "result"
    }
}
