package ru.syredex.android.carbox.meldetro.before_payment.fuel_type.info

import moxy.MvpPresenter
import moxy.MvpView

/** Named by the app's presenter component; no screen of the app uses it yet. */
class FuelTypesInfoPresenter : MvpPresenter<MvpView>()
