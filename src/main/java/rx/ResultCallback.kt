package rx

/** What a presenter does with each value of a stream it subscribes to, with its error, and when it is cancelled. */
abstract class ResultCallback<T> {
    abstract fun onSuccess(result: T)

    abstract fun onError(e: Throwable?)

    abstract fun onCancel()
}
