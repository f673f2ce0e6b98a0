package callbacks

import io.reactivex.observers.DisposableObserver

/** A presenter's observer of a stream: each value, its end, and its error. */
abstract class ResultCallback<T> : DisposableObserver<T>()
