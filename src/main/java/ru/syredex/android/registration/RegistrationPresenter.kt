/*
 * A Moxy presenter typed to the base MvpView that adds nothing to MvpPresenter.
 */
package ru.syredex.android.registration

import moxy.MvpPresenter
import moxy.MvpView

class RegistrationPresenter : MvpPresenter<MvpView>()
