package ru.syredex.android.communal.thanks

import moxy.MvpPresenter
import moxy.MvpView

/** The thanks after the utility bills' address was sent. */
class CommunalThanksPresenter : MvpPresenter<MvpView>()
