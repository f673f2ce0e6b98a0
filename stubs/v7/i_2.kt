package v7

import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Stand-in for kotlinx-coroutines-rx2's rxSingle builder under the short name that the app's code
 * uses: c { } runs the block when subscribed and gives its value or error.
 */
object i_2 {
    @JvmStatic
    fun <T : Any> c(block: suspend CoroutineScope.() -> T): r6.s_2<T> = r6.s_2(Single.create { emitter ->
        val job = GlobalScope.launch(Dispatchers.Unconfined) {
            try {
                emitter.onSuccess(block())
            } catch (e: Throwable) {
                emitter.tryOnError(e)
            }
        }
        emitter.setCancellable { job.cancel() }
    })
}
