package ru.syredex.android.carbox.meldetro.after_payment.cancel

import moxy.MvpPresenter
import moxy.MvpView

/** Named by the app's presenter component; no screen of the app uses it yet. */
class FuelingCancelPresenter : MvpPresenter<MvpView>()
