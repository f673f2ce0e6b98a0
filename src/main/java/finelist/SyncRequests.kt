package finelist

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/** The values of a coroutine [flow] as a Flowable: collected while subscribed, the latest kept. */
internal fun <T : Any> flowableOf(flow: Flow<T>): Flowable<T> = Flowable.create({ emitter ->
    val job = CoroutineScope(Dispatchers.Unconfined).launch { flow.collect { emitter.onNext(it) } }
    emitter.setCancellable { job.cancel() }
}, BackpressureStrategy.LATEST)
