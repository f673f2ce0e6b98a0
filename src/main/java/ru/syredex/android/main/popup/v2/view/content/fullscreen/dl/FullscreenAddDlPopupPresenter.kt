package ru.syredex.android.main.popup.v2.view.content.fullscreen.dl

import moxy.MvpPresenter
import moxy.MvpView

/** The presenter of the full-screen add-driver-licence popup, as the component hands it out. */
class FullscreenAddDlPopupPresenter : MvpPresenter<MvpView>()
