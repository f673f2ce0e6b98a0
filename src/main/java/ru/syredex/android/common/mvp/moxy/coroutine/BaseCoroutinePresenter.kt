package ru.syredex.android.common.mvp.moxy.coroutine

import coroutines.CoroutineDispatcherProvider
import moxy.MvpPresenter
import moxy.MvpView

/**
 * A presenter that runs its work in coroutines: on moxy's presenterScope, which ends with the
 * presenter, and on the dispatchers the provider gives for blocking work.
 */
abstract class BaseCoroutinePresenter<V : MvpView>(
    protected val coroutineDispatcherProvider: CoroutineDispatcherProvider
) : MvpPresenter<V>()
