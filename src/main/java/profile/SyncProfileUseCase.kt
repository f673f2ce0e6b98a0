package profile

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Asks the profile screens to load the user's documents again (a web page changed them). */
class SyncProfileUseCase {

    private val requests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    val syncRequests: SharedFlow<Unit> = requests.asSharedFlow()

    fun syncProfile() {
        requests.tryEmit(Unit)
    }
}
