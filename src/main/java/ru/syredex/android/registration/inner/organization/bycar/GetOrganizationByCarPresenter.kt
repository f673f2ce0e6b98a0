/*
 * A Moxy presenter typed to the base MvpView with no members beyond those of MvpPresenter.
 */
package ru.syredex.android.registration.inner.organization.bycar

import moxy.MvpPresenter
import moxy.MvpView

class GetOrganizationByCarPresenter : MvpPresenter<MvpView>()
