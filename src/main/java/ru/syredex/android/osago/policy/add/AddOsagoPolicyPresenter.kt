/*
 * A Moxy presenter over a plain MvpView, with nothing added.
 */
package ru.syredex.android.osago.policy.add

import moxy.MvpPresenter
import moxy.MvpView

class AddOsagoPolicyPresenter : MvpPresenter<MvpView>()
