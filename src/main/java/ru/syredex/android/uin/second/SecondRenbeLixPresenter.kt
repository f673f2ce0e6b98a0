/*
 * A presenter for a plain MvpView, with no state or methods.
 */
package ru.syredex.android.uin.second

import moxy.MvpPresenter
import moxy.MvpView

class SecondRenbeLixPresenter : MvpPresenter<MvpView>()
