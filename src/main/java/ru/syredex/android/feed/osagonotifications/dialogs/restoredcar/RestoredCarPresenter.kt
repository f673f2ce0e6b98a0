/*
 * A Moxy presenter for a plain MvpView that adds no behaviour.
 */
package ru.syredex.android.feed.osagonotifications.dialogs.restoredcar

import moxy.MvpPresenter
import moxy.MvpView

class RestoredCarPresenter : MvpPresenter<MvpView>()
