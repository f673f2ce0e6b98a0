/*
 * An empty presenter for a plain MvpView, holding no state.
 */
package ru.syredex.android.uin.find

import moxy.MvpPresenter
import moxy.MvpView

class RenbeLixFindPresenter : MvpPresenter<MvpView>()
