package coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers that blocking work runs on. */
interface CoroutineDispatcherProvider {
    fun io(): CoroutineDispatcher

    /** The dispatcher of background work (serialising, scanning): the blocking one. */
    val backgroundDispatcher: CoroutineDispatcher
        get() = io()
}

class AppCoroutineDispatcherProvider : CoroutineDispatcherProvider {
    override fun io(): CoroutineDispatcher = Dispatchers.IO
}
