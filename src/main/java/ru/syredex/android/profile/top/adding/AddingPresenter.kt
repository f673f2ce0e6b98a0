/*
 * A presenter with no state or logic, bound to a plain MvpView.
 */
package ru.syredex.android.profile.top.adding

import moxy.MvpPresenter
import moxy.MvpView

class AddingPresenter : MvpPresenter<MvpView>()
