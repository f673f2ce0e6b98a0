/*
 * Holds no state and issues no commands; only MvpPresenter's behaviour applies.
 */
package ru.syredex.android.settings.email

import moxy.MvpPresenter
import moxy.MvpView

class CollectEmailPresenter : MvpPresenter<MvpView>()
