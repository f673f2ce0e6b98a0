/*
 * A Moxy presenter for a plain MvpView that adds no behaviour.
 */
package ru.syredex.android.feed.osagonotifications.dialogs.info

import moxy.MvpPresenter
import moxy.MvpView

class DisableNotificationsPresenter : MvpPresenter<MvpView>()
