/*
 * Gives Moxy a new SettingsUserTransferViewState whenever it asks for this presenter's view state.
 */
package ru.syredex.android.settings.usertransfer

import usertransferview.SettingsUserTransferViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SettingsUserTransferPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView?> = SettingsUserTransferViewState()
}
