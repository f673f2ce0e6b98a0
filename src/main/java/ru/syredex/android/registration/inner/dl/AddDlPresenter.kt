/*
 * A Moxy presenter typed to the base MvpView that adds nothing to MvpPresenter.
 */
package ru.syredex.android.registration.inner.dl

import moxy.MvpPresenter
import moxy.MvpView

class AddDlPresenter : MvpPresenter<MvpView>()
