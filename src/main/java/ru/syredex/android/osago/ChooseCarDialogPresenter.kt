/*
 * A Moxy presenter over a plain MvpView, with nothing added.
 */
package ru.syredex.android.osago

import moxy.MvpPresenter
import moxy.MvpView

class ChooseCarDialogPresenter : MvpPresenter<MvpView>()
