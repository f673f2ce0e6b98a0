package ru.syredex.android.common.ui.dialog.incorrect

import moxy.MvpPresenter
import moxy.MvpView

/** The presenter that the component gives for the incorrect data dialog; no screen binds it yet. */
class IncorrectDataPresenter : MvpPresenter<MvpView>()
