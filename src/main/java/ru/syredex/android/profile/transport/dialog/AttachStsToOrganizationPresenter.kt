/*
 * An empty presenter for a plain MvpView, holding no state or logic.
 */
package ru.syredex.android.profile.transport.dialog

import moxy.MvpPresenter
import moxy.MvpView

class AttachStsToOrganizationPresenter : MvpPresenter<MvpView>()
