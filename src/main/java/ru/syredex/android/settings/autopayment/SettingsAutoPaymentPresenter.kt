/*
 * An empty Moxy presenter over MvpView that sends no view commands.
 */
package ru.syredex.android.settings.autopayment

import moxy.MvpPresenter
import moxy.MvpView

class SettingsAutoPaymentPresenter : MvpPresenter<MvpView>()
