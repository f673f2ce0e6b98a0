package ru.syredex.android.common.mvp.moxy.coroutine

import coroutines.CoroutineDispatcherProvider
import io.reactivex.disposables.CompositeDisposable
import moxy.MvpView

/** A coroutine presenter that also holds Rx subscriptions; they are disposed with the presenter. */
abstract class BaseCoroutineWithRxPresenter<V : MvpView>(
    coroutineDispatcherProvider: CoroutineDispatcherProvider
) : BaseCoroutinePresenter<V>(coroutineDispatcherProvider) {

    protected val disposables = CompositeDisposable()

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}
