package usertransferview

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

/** The settings screen that lets the user's data move to another device by a transfer code. */
interface SettingsUserTransferView : MvpView {

    /** The transfer switch, and under it the code (when on) or why it is off. */
    @AddToEndSingle
    fun setTransferToggle(isEnabled: Boolean, statusText: String?)
}
