package ru.syredex.android.common.mvp.moxy.coroutine

import app.usecase.BaseParamsUseCase
import coroutines.CoroutineDispatcherProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable
import moxy.MvpView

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

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}
