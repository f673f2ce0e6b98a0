package ru.syredex.android.main.popup

import moxy.MvpPresenter
import moxy.MvpView

/** The presenter of the main screen's custom bottom popup, as the component hands it out. */
class CustomBottomDialogPresenter : MvpPresenter<MvpView>()
