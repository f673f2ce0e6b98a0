/*
 * A Moxy presenter for a plain MvpView that adds no behaviour.
 */
package ru.syredex.android.feed.notifications.user

import moxy.MvpPresenter
import moxy.MvpView

class UserNotificationsPresenter : MvpPresenter<MvpView>()
