/*
 * A Moxy presenter typed to the base MvpView with no members beyond those of MvpPresenter.
 */
package ru.syredex.android.profile.transport.sts.model

import moxy.MvpPresenter
import moxy.MvpView

class ChooseModelPresenter : MvpPresenter<MvpView>()
