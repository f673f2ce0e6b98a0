package ru.syredex.android.common.mvp.moxy.coroutine

import app.usecase.BaseParamsUseCase
import coroutines.CoroutineDispatcherProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import moxy.MvpView
import moxy.presenterScope

/** A coroutine presenter that also holds Rx subscriptions; they are disposed with the presenter. */
abstract class BaseCoroutineWithRxPresenter<V : MvpView>(
    coroutineDispatcherProvider: CoroutineDispatcherProvider
) : BaseCoroutinePresenter<V>(coroutineDispatcherProvider) {

    protected val disposables = CompositeDisposable()

    /** Keeps [disposable] until the presenter ends. */
    protected fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * Runs [useCase] with [params] off the main thread and hands its start, value or error to the
     * handlers that [handlers] sets, on the main thread; the run ends with the presenter.
     */
    protected fun <P, T> interact(useCase: BaseParamsUseCase<P, T>, params: P, handlers: UseCaseInteraction<T>.() -> Unit) {
        val interaction = UseCaseInteraction<T> { attachedViews.isNotEmpty() }.apply(handlers)
        interaction.started()
        addDisposable(
            useCase.execute(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ interaction.succeeded(it) }, { interaction.failed(it) })
        )
    }

    /** As above, for a use case that completes: its end goes to the onComplete handler. */
    protected fun <P> interact(useCase: app.usecase.BaseUseCase<P>, params: P, handlers: UseCaseInteraction<Unit>.() -> Unit) {
        val interaction = UseCaseInteraction<Unit> { attachedViews.isNotEmpty() }.apply(handlers)
        interaction.started()
        addDisposable(
            useCase.execute(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ interaction.completed() }, { interaction.failed(it) })
        )
    }

    /** As above, for a stream: each value goes to onNext, its end to onComplete. */
    protected fun <T> interact(useCase: app.usecase.BaseFlowableUseCase<T>, handlers: UseCaseInteraction<T>.() -> Unit) {
        val interaction = UseCaseInteraction<T> { attachedViews.isNotEmpty() }.apply(handlers)
        interaction.started()
        addDisposable(
            useCase.execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ interaction.succeeded(it) }, { interaction.failed(it) }, { interaction.completed() })
        )
    }

    /** As above, for a stream that takes params: each value goes to onNext, its end to onComplete. */
    protected fun <P, T> interact(useCase: app.usecase.BaseParamsFlowableUseCase<P, T>, params: P, handlers: UseCaseInteraction<T>.() -> Unit) {
        val interaction = UseCaseInteraction<T> { attachedViews.isNotEmpty() }.apply(handlers)
        interaction.started()
        addDisposable(
            useCase.execute(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ interaction.succeeded(it) }, { interaction.failed(it) }, { interaction.completed() })
        )
    }

    /** As above, for a coroutine flow: collected on the presenter's scope until it ends or the presenter does. */
    protected fun <T> interactFlow(useCase: app.usecase.BaseFlowUseCase<T>, handlers: UseCaseInteraction<T>.() -> Unit) {
        val interaction = UseCaseInteraction<T> { attachedViews.isNotEmpty() }.apply(handlers)
        interaction.started()
        presenterScope.launch {
            var failed = false
            useCase.execute()
                .flowOn(backgroundDispatcher)
                .catch { failed = true; interaction.failed(it) }
                .collect { interaction.succeeded(it) }
            if (!failed) interaction.completed()
        }
    }

    /** Hands each value of [source] to [callback] on the main thread, and its error; the subscription ends with the presenter. */
    protected fun <T : Any> subscribe(source: io.reactivex.Flowable<T>, callback: rx.ResultCallback<T>) {
        addDisposable(
            source.observeOn(AndroidSchedulers.mainThread())
                .doOnCancel { callback.onCancel() }
                .subscribe({ callback.onSuccess(it) }, { callback.onError(it) })
        )
    }

    /** Runs [useCase] off the main thread and hands its error, if any, to [onError]. */
    protected fun executeWithErrorHandler(useCase: app.usecase.SingleUseCase, onError: (Throwable) -> Unit) {
        addDisposable(
            useCase.source
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { onError(it) })
        )
    }

    /** Subscribes [observer] to [single] off the main thread, with its result on the main thread; ends with the presenter. */
    protected fun <T : Any> subscribeSingle(single: io.reactivex.Single<T>, observer: io.reactivex.observers.DisposableSingleObserver<T>) {
        addDisposable(single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer))
    }

    /** Subscribes [callback] to [observable], its values on the main thread; ends with the presenter. */
    protected fun <T : Any> subscribeObservable(observable: io.reactivex.Observable<T>, callback: io.reactivex.observers.DisposableObserver<T>) {
        addDisposable(observable.observeOn(AndroidSchedulers.mainThread()).subscribeWith(callback))
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}
