package v7

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Stand-in for kotlinx-coroutines-rx2's Flow to Flowable conversion (asFlowable) under the short
 * name that the app's code uses: b(flow) emits the flow's values, completing or failing with it.
 */
object f_2 {
    @JvmStatic
    fun <T : Any> b(flow: Flow<T>): Flowable<T> = Flowable.create({ emitter ->
        val job = GlobalScope.launch(Dispatchers.Unconfined) {
            try {
                flow.collect { emitter.onNext(it) }
                emitter.onComplete()
            } catch (e: Throwable) {
                emitter.tryOnError(e)
            }
        }
        emitter.setCancellable { job.cancel() }
    }, BackpressureStrategy.BUFFER)
}
