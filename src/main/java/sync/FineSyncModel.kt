package sync

import finesmodel.FinesModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Asks the fines lists to load again from the server (a web page changed the user's fines):
 * the lists collect [syncRequests]; each value says whether the load skips the cache. A change of
 * the user's documents goes on to [finesModel]'s sync flag, on which the fines pager reads its tabs.
 */
class FineSyncModel(private val finesModel: FinesModel? = null) {

    private val requests = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    val syncRequests: SharedFlow<Boolean> = requests.asSharedFlow()

    fun syncFineList(force: Boolean) {
        requests.tryEmit(force)
    }

    /** The user's documents changed (a car or its STS added): the pager's tabs and lists load again. */
    fun invalidate() = setNeedsSync(true)

    /** A registration step ended: the pager's tabs and lists start again from the server's data. */
    fun reset() = setNeedsSync(true)

    /** How the fines lists' load from the server stands, as one list or per document. */
    sealed class State {
        class Synced : State()
        object Syncing : State()
        object Failed : State()

        /** Each car's and each driver licence's own state, keyed by the document's id. */
        data class PerTab(val carStates: Map<Long, State>, val licenseStates: Map<Long, State>) : State()

        /** As a list's pull to refresh shows it: loading, done, or failed. */
        fun toSyncResult(): SyncResult = when (this) {
            is Syncing -> SyncResult.Success
            is Failed -> SyncResult.Error(IllegalStateException("The fines could not be loaded"))
            else -> SyncResult.Finished
        }
    }

    /** The outcome of a pull to refresh, as a list shows it. */
    sealed class SyncResult {
        object Success : SyncResult()
        object Finished : SyncResult()
        data class Error(val throwable: Throwable) : SyncResult()
    }

    private val state = kotlinx.coroutines.flow.MutableStateFlow<State>(State.Synced())

    /** The latest state first, then each change. */
    fun observeSyncState(): kotlinx.coroutines.flow.StateFlow<State> = state

    fun setSyncState(newState: State) {
        state.value = newState
    }

    /** Loads the lists again from the server. */
    fun sync() = syncFineList(force = true)

    /** A payment was made: the lists load again from the server. */
    fun refresh() = sync()

    /** The fines pager's sync flag: it reads its tabs again, and with true syncs the lists. */
    fun setNeedsSync(newStatus: Boolean) {
        finesModel?.setSyncFlag(newStatus)
    }

    /** Whether a screen marked a sync as under way; the pager clears it when it shows again. */
    private var active = false

    fun setActive(isActive: Boolean) {
        active = isActive
    }
}
