/*
 * An empty presenter: only Moxy's default lifecycle, against the bare MvpView.
 */
package ru.syredex.android.settings.autopayment.registration

import moxy.MvpPresenter
import moxy.MvpView

class SettingsAutoPaymentRegistrationPresenter : MvpPresenter<MvpView>()
