package results

import java.util.WeakHashMap

/**
 * A presenter of a screen opened for a result: its [resultKey] is the request key that the screen
 * was opened with, which the screen hands over (app.util.passRequestKey) when it creates it.
 */
interface RequestKeyHolder : ResultRequest {
    override val resultKey: String?
        get() = RequestKeys[this]
}

/** The request keys handed to presenters, kept while the presenters live. */
object RequestKeys {
    private val keys = WeakHashMap<Any, String>()

    @Synchronized
    operator fun get(holder: Any): String? = keys[holder]

    @Synchronized
    operator fun set(holder: Any, key: String?) {
        if (key == null) keys.remove(holder) else keys[holder] = key
    }
}
