package callbacks

import io.reactivex.observers.DisposableObserver

/** A presenter's observer of a stream: each value, its end, and its error. */
abstract class ResultCallback<T : Any> : DisposableObserver<T>() {

    /** Each value, for observers that write this form rather than onNext. */
    open fun onResult(result: T) {}

    override fun onNext(t: T) = onResult(t)
}
