package ru.syredex.android.common.ui.webview

import moxy.MvpPresenter
import moxy.MvpView

/** The presenter that the component gives for the full-screen web view; its screen needs none. */
class FullscreenWebViewPresenter : MvpPresenter<MvpView>()
