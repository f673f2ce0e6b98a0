/*
 * A Moxy presenter for a plain MvpView that adds no state or calls.
 */
package ru.syredex.android.taxes.details.status

import moxy.MvpPresenter
import moxy.MvpView

class AboutTaxStatusPresenter : MvpPresenter<MvpView>()
