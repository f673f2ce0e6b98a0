/*
 * A Moxy presenter for a plain MvpView that adds no behaviour.
 */
package ru.syredex.android.feed.osagonotifications.dialogs.removedcar

import moxy.MvpPresenter
import moxy.MvpView

class RemovedCarPresenter : MvpPresenter<MvpView>()
