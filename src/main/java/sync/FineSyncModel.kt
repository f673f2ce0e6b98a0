package sync

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Asks the fines lists to load again from the server (a web page changed the user's fines):
 * the lists collect [syncRequests]; each value says whether the load skips the cache.
 */
class FineSyncModel {

    private val requests = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    val syncRequests: SharedFlow<Boolean> = requests.asSharedFlow()

    fun syncFineList(force: Boolean) {
        requests.tryEmit(force)
    }

    /** The user's documents changed (a car or its STS added): the lists load again from the server. */
    fun invalidate() = syncFineList(force = true)

    /** A registration step ended: the lists start again from the server's data. */
    fun reset() = syncFineList(force = true)

    /** With true, the lists load again from the server. */
    fun setNeedsSync(newStatus: Boolean) {
        if (newStatus) syncFineList(force = true)
    }
}
