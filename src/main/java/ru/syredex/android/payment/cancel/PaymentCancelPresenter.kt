package ru.syredex.android.payment.cancel

import moxy.MvpPresenter
import moxy.MvpView

/** The presenter that the app's component hands out under this name; no screen of the app binds it. */
class PaymentCancelPresenter : MvpPresenter<MvpView>()
