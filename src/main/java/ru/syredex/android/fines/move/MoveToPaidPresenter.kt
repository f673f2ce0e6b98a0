package ru.syredex.android.fines.move

import moxy.MvpPresenter
import moxy.MvpView

class MoveToPaidPresenter : MvpPresenter<MvpView>()
