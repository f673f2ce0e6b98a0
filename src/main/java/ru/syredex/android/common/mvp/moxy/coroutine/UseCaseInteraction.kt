package ru.syredex.android.common.mvp.moxy.coroutine

/**
 * The handlers of one use case run by [BaseCoroutineWithRxPresenter.interact]: when it starts, its
 * value, its error. A handler set with whileAttached runs only while a view is attached; the others
 * run at once, and the view state keeps what they show for a view that attaches later.
 */
class UseCaseInteraction<T> internal constructor(private val isViewAttached: () -> Boolean) {
    private var start: (() -> Unit)? = null
    private var success: ((T) -> Unit)? = null
    private var error: ((Throwable) -> Unit)? = null
    private var complete: (() -> Unit)? = null

    fun onStart(whileAttached: Boolean = false, handler: () -> Unit = {}) {
        start = guarded(whileAttached) { handler() }
    }

    fun onSuccess(whileAttached: Boolean = false, handler: (T) -> Unit) {
        success = { value -> if (!whileAttached || isViewAttached()) handler(value) }
    }

    fun onError(whileAttached: Boolean = false, handler: (Throwable) -> Unit = {}) {
        error = { throwable -> if (!whileAttached || isViewAttached()) handler(throwable) }
    }

    /** For a stream: each value, as onSuccess. */
    fun onNext(whileAttached: Boolean = false, handler: (T) -> Unit) = onSuccess(whileAttached, handler)

    fun onComplete(whileAttached: Boolean = false, handler: () -> Unit = {}) {
        complete = guarded(whileAttached) { handler() }
    }

    /** Whether the run shows the view's loading; a presenter that passes false shows its own. */
    var showsLoading: Boolean = false
        private set

    fun showLoading(isShown: Boolean) {
        showsLoading = isShown
    }

    /** Whether the run shows its error on the view; a presenter that passes false handles it itself. */
    var showsError: Boolean = true
        private set

    fun showError(isShown: Boolean) {
        showsError = isShown
    }

    fun onFailure(handler: (Throwable) -> Unit) = onError(false, handler)

    private fun guarded(whileAttached: Boolean, handler: () -> Unit): () -> Unit =
        { if (!whileAttached || isViewAttached()) handler() }

    internal fun started() = start?.invoke()

    internal fun succeeded(value: T) = success?.invoke(value)

    internal fun failed(throwable: Throwable) = error?.invoke(throwable)

    internal fun completed() = complete?.invoke()
}
