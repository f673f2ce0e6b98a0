package ru.syredex.android.payment.nativePayment.info

import moxy.MvpPresenter
import moxy.MvpView

/** The presenter that the app's component hands out under this name; no screen of the app binds it. */
class NativePaymentInfoPresenter : MvpPresenter<MvpView>()
