/*
 * A Moxy presenter over a plain MvpView, adding no behaviour.
 */
package ru.syredex.android.osago.policy

import moxy.MvpPresenter
import moxy.MvpView

class ShowPolicyPresenter : MvpPresenter<MvpView>()
