package ru.syredex.android.common.mvp.moxy.coroutine

import coroutines.CoroutineDispatcherProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import moxy.MvpPresenter
import moxy.MvpView

/**
 * A presenter that runs its work in coroutines: on moxy's presenterScope, which ends with the
 * presenter, and on the dispatchers the provider gives for blocking work.
 */
abstract class BaseCoroutinePresenter<V : MvpView>(
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
) : MvpPresenter<V>() {

    /** The dispatcher that the presenter's background work runs on. */
    val backgroundDispatcher: CoroutineDispatcher
        get() = coroutineDispatcherProvider.backgroundDispatcher

    protected val coroutineDispatcher: CoroutineDispatcher
        get() = backgroundDispatcher

    protected fun dispatcherContext(): CoroutineContext = backgroundDispatcher
}
