package coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers that blocking work runs on. */
interface CoroutineDispatcherProvider {
    fun io(): CoroutineDispatcher
}

class AppCoroutineDispatcherProvider : CoroutineDispatcherProvider {
    override fun io(): CoroutineDispatcher = Dispatchers.IO
}
