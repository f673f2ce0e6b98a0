package ru.syredex.android.settings.notification

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import settings.notification.SettingsNotificationViewState

/** Gives Moxy a new SettingsNotificationViewState for this presenter's view. */
class `SettingsNotificationPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = SettingsNotificationViewState()
}
