/*
 * A Moxy presenter bound to a plain MvpView, holding nothing of its own.
 */
package ru.syredex.android.taxes.feedback

import moxy.MvpPresenter
import moxy.MvpView

class TaxFeedbackPresenter : MvpPresenter<MvpView>()
