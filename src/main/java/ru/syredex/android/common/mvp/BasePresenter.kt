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
        interaction.start()
        interactions.add(useCase.execute(params).subscribe({ interaction.success(it) }, { interaction.error(it) }))
    }

    /** Runs a use case without params, as [interact] above. */
    protected fun <T> interact(useCase: app.usecase.BaseSingleUseCase<T>, handlers: Interaction<T>.() -> Unit) {
        val interaction = Interaction<T>().apply(handlers)
        interaction.start()
        interactions.add(useCase.execute().subscribe({ interaction.success(it) }, { interaction.error(it) }))
    }

    /** Runs a completing use case with its params; [handlers] sets what runs when it completes or fails. */
    protected fun <P> interact(useCase: app.usecase.BaseUseCase<P>, params: P, handlers: CompletableInteraction.() -> Unit) {
        val interaction = CompletableInteraction().apply(handlers)
        interactions.add(useCase.execute(params).subscribe({ interaction.complete() }, { interaction.error(it) }))
    }

    /** The handlers of a completing use case's outcome. */
    inner class CompletableInteraction {
        private var onComplete: () -> Unit = {}
        private var onError: (Throwable) -> Unit = {}

        fun onComplete(handler: () -> Unit) {
            onComplete = handler
        }

        fun onError(handler: (Throwable) -> Unit) {
            onError = handler
        }

        internal fun complete() = onComplete()

        internal fun error(error: Throwable) = onError(error)
    }

    /** Runs [stream] into [viewStatePresenter], its outcome on the main thread; the subscription ends with the presenter. */
    protected fun <T : Any> subscribe(stream: io.reactivex.Single<T>, viewStatePresenter: io.reactivex.observers.DisposableSingleObserver<in T>) {
        interactions.add(stream.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(viewStatePresenter))
    }

    /** Subscribes [observer] to [single] off the main thread, its outcome on the main thread; ends with the presenter. */
    protected fun <T : Any> subscribeSingle(single: io.reactivex.Single<T>, observer: io.reactivex.observers.DisposableSingleObserver<T>) {
        interactions.add(single.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(observer))
    }

    /** Subscribes [subscriber] to [flowable], its values on the main thread; ends with the presenter. */
    protected fun <T : Any> subscribeObservable(flowable: io.reactivex.Flowable<T>, subscriber: S6.a_2<T>) {
        val subscription = flowable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(subscriber)
        interactions.add(io.reactivex.disposables.Disposables.fromAction { subscription.cancelSubscription() })
    }

    private fun isViewAttached(): Boolean = attachedViews.isNotEmpty()

    override fun onDestroy() {
        interactions.dispose()
        super.onDestroy()
    }

    /** The handlers of one use case's outcome. */
    inner class Interaction<T> {
        private var onSuccess: (T) -> Unit = {}
        private var onError: (Throwable) -> Unit = {}

        fun onSuccess(handler: (T) -> Unit) {
            onSuccess = handler
        }

        fun onError(handler: (Throwable) -> Unit) {
            onError = handler
        }

        /** With whileAttached true, the handler runs only while a view is attached. */
        fun onSuccess(whileAttached: Boolean, handler: (T) -> Unit) {
            onSuccess = { value -> if (!whileAttached || isViewAttached()) handler(value) }
        }

        fun onError(whileAttached: Boolean, handler: (Throwable) -> Unit = {}) {
            onError = { error -> if (!whileAttached || isViewAttached()) handler(error) }
        }

        /** Whether the run shows the view's loading; a presenter that passes false shows its own. */
        var showsProgress: Boolean = false
            private set

        fun onProgress(isShown: Boolean) {
            showsProgress = isShown
        }

        private var onStart: () -> Unit = {}

        /** Runs [handler] as the use case starts; with whileAttached true, only while a view is attached. */
        fun onStart(whileAttached: Boolean, handler: () -> Unit) {
            onStart = { if (!whileAttached || isViewAttached()) handler() }
        }

        internal fun start() = onStart()

        internal fun success(value: T) = onSuccess(value)

        internal fun error(error: Throwable) = onError(error)
    }
}
