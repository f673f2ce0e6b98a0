/*
 * An MvpPresenter with no fields, methods or overrides of its own.
 */
package ru.syredex.android.settings.autopayment.details

import moxy.MvpPresenter
import moxy.MvpView

class SettingsAutoPaymentDetailsPresenter : MvpPresenter<MvpView>()
