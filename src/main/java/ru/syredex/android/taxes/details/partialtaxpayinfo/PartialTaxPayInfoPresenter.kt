/*
 * A Moxy presenter over a plain MvpView, with no state or logic.
 */
package ru.syredex.android.taxes.details.partialtaxpayinfo

import moxy.MvpPresenter
import moxy.MvpView

class PartialTaxPayInfoPresenter : MvpPresenter<MvpView>()
