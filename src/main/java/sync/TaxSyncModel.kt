package sync

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Asks the taxes lists to load again from the server (a payment or a web page changed the user's
 * taxes): the lists collect [syncRequests]; each value says whether the load skips the cache.
 */
class TaxSyncModel {

    private val requests = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    val syncRequests: SharedFlow<Boolean> = requests.asSharedFlow()

    /**
     * The lists' loads: one at once ([mode] says whether it skips the cache), then one for each
     * sync request.
     */
    fun syncFlow(mode: RefreshMode): Flow<Boolean> = syncRequests.onStart { emit(mode == RefreshMode.REFRESH) }

    enum class RefreshMode { REFRESH, NO_REFRESH }

    fun syncTaxList(force: Boolean) {
        requests.tryEmit(force)
    }

    /** A payment was made: the lists load again from the server. */
    fun sync() = syncTaxList(force = true)

    fun refresh() = sync()
}
