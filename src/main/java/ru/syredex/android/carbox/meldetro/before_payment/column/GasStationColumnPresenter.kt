package ru.syredex.android.carbox.meldetro.before_payment.column

import moxy.MvpPresenter
import moxy.MvpView

/** Named by the app's presenter component; no screen of the app uses it yet. */
class GasStationColumnPresenter : MvpPresenter<MvpView>()
