package ru.syredex.android.carbox.meldetro.payment.history.details

import moxy.MvpPresenter
import moxy.MvpView

/** Named by the app's presenter component; no screen of the app uses it yet. */
class PaymentDetailsPresenter : MvpPresenter<MvpView>()
