/*
 * A presenter with no state or methods, for a plain MvpView.
 */
package ru.syredex.android.uin.container

import moxy.MvpPresenter
import moxy.MvpView

class RenbeLixContainerPresenter : MvpPresenter<MvpView>()
