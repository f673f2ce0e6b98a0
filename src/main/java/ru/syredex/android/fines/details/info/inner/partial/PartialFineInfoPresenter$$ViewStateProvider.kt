/*
 * Supplies Moxy with a new PartialFineInfoViewState each time getViewState is called for this
 * presenter.
 */
package ru.syredex.android.fines.details.info.inner.partial

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.ui.finedetails.PartialFineInfoViewState

internal open class `PartialFineInfoPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = PartialFineInfoViewState()
}
