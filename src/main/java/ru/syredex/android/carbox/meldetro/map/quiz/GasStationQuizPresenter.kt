package ru.syredex.android.carbox.meldetro.map.quiz

import moxy.MvpPresenter
import moxy.MvpView

/** Named by the app's presenter component; no screen of the app uses it yet. */
class GasStationQuizPresenter : MvpPresenter<MvpView>()
