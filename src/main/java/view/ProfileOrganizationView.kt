package view

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/** An organization's screen in the profile: its card and, grouped under it, its cars. */
interface ProfileOrganizationView : MvpView {

    @AddToEndSingle
    fun setItems(items: List<Any?>)

    @AddToEndSingle
    fun setItemAnimationEnabled(isEnabled: Boolean)

    @AddToEndSingle
    fun setTitle(title: String)

    @OneExecution
    fun openTransport(transportId: Long)

    @OneExecution
    fun openAddTransport(organizationId: Long)

    @OneExecution
    fun openEditOrganization()

    @OneExecution
    fun close()
}
