/*
 * An empty presenter with a plain MvpView and no state or logic.
 */
package ru.syredex.android.profile.transport.dialog.menu

import moxy.MvpPresenter
import moxy.MvpView

class TransportBottomMenuPresenter : MvpPresenter<MvpView>()
