/*
 * A Moxy presenter over a plain MvpView, adding no behaviour.
 */
package ru.syredex.android.osago

import moxy.MvpPresenter
import moxy.MvpView

class AddCarOrPolicyPresenter : MvpPresenter<MvpView>()
