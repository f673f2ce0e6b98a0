package ru.syredex.android.help

import moxy.MvpPresenter
import moxy.MvpView

class HelpPresenter : MvpPresenter<MvpView>()
