package ru.syredex.android.common.mvp

import moxy.MvpPresenter
import moxy.MvpView

/** The app's Moxy presenters. */
abstract class BasePresenter<V : MvpView> : MvpPresenter<V>()
