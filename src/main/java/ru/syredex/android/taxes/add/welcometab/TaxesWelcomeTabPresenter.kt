/*
 * Holds no state or logic of its own; a bare presenter for a plain MvpView.
 */
package ru.syredex.android.taxes.add.welcometab

import moxy.MvpPresenter
import moxy.MvpView

class TaxesWelcomeTabPresenter : MvpPresenter<MvpView>()
