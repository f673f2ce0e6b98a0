/*
 * A Moxy presenter typed to the base MvpView that adds nothing to MvpPresenter.
 */
package ru.syredex.android.profile.transport.sts.address

import moxy.MvpPresenter
import moxy.MvpView

class AddressPresenter : MvpPresenter<MvpView>()
