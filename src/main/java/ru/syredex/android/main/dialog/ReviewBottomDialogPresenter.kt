package ru.syredex.android.main.dialog

import moxy.MvpPresenter
import moxy.MvpView

/** The presenter of the main screen's review sheet, as the component hands it out. */
class ReviewBottomDialogPresenter : MvpPresenter<MvpView>()
