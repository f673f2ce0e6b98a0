// Stands in for kotlinx-coroutines-rx3's rxSingle (not served): runs the block on a coroutine and
// hands its value or error to an RxJava 2 Single, the Rx that this app uses.
package kotlinx.coroutines.rx3

import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
fun <T : Any> rxSingle(
    context: CoroutineContext = Dispatchers.Unconfined,
    block: suspend CoroutineScope.() -> T
): Single<T> = Single.create { emitter ->
    val job: Job = GlobalScope.launch(context) {
        try {
            emitter.onSuccess(block())
        } catch (e: Throwable) {
            emitter.tryOnError(e)
        }
    }
    emitter.setCancellable { job.cancel() }
}
