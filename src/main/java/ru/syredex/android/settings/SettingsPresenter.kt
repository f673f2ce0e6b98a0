/*
 * A Moxy presenter over the bare MvpView, holding no state.
 */
package ru.syredex.android.settings

import moxy.MvpPresenter
import moxy.MvpView

class SettingsPresenter : MvpPresenter<MvpView>()
