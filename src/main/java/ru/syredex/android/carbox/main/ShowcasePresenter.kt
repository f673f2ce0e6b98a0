package ru.syredex.android.carbox.main

import moxy.MvpPresenter
import moxy.MvpView

/** Named by the app's presenter component; no screen of the app uses it yet. */
class ShowcasePresenter : MvpPresenter<MvpView>()
