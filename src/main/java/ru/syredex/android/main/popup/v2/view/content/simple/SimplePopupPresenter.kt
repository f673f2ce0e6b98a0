package ru.syredex.android.main.popup.v2.view.content.simple

import moxy.MvpPresenter
import moxy.MvpView

/** The presenter of the simple popup, as the component hands it out. */
class SimplePopupPresenter : MvpPresenter<MvpView>()
