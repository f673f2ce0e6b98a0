package ru.syredex.android.common.mvp

import app.usecase.BaseParamsUseCase
import io.reactivex.disposables.CompositeDisposable
import moxy.MvpPresenter
import moxy.MvpView

/** The app's Moxy presenters. */
abstract class BasePresenter<V : MvpView> : MvpPresenter<V>() {

    private val interactions = CompositeDisposable()

    /**
     * Runs a use case with its params and hands its value or error to the handlers that [handlers]
     * sets; the subscription ends with the presenter.
     */
    protected fun <P, T> interact(useCase: BaseParamsUseCase<P, T>, params: P, handlers: Interaction<T>.() -> Unit) {
        val interaction = Interaction<T>().apply(handlers)
        interactions.add(useCase.execute(params).subscribe({ interaction.success(it) }, { interaction.error(it) }))
    }

    override fun onDestroy() {
        interactions.dispose()
        super.onDestroy()
    }

    /** The handlers of one use case's outcome. */
    class Interaction<T> {
        private var onSuccess: (T) -> Unit = {}
        private var onError: (Throwable) -> Unit = {}

        fun onSuccess(handler: (T) -> Unit) {
            onSuccess = handler
        }

        fun onError(handler: (Throwable) -> Unit) {
            onError = handler
        }

        internal fun success(value: T) = onSuccess(value)

        internal fun error(error: Throwable) = onError(error)
    }
}
