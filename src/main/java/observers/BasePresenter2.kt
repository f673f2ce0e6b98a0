package observers

import io.reactivex.observers.DisposableSingleObserver

/** A Single's observer for presenters: its result or error, and a hook for a retried load. */
abstract class BasePresenter2<T> : DisposableSingleObserver<T>() {

    open fun onRetry() {}
}
