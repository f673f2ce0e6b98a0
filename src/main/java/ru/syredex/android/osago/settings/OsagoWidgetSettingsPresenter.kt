/*
 * A Moxy presenter over the plain MvpView, with no state or methods of its own.
 */
package ru.syredex.android.osago.settings

import moxy.MvpPresenter
import moxy.MvpView

class OsagoWidgetSettingsPresenter : MvpPresenter<MvpView>()
