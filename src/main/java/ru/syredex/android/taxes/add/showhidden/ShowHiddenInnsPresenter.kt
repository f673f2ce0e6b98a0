/*
 * A Moxy presenter that adds nothing to MvpPresenter over MvpView.
 */
package ru.syredex.android.taxes.add.showhidden

import moxy.MvpPresenter
import moxy.MvpView

class ShowHiddenInnsPresenter : MvpPresenter<MvpView>()
