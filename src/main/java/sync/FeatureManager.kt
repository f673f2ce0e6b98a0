package sync

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Asks the tax lists to load again from the server (a web page changed the user's taxes): the
 * lists collect [syncRequests]; each value says whether the load skips the cache.
 */
class FeatureManager {

    private val requests = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    val syncRequests: SharedFlow<Boolean> = requests.asSharedFlow()

    fun syncTaxList(force: Boolean) {
        requests.tryEmit(force)
    }
}
