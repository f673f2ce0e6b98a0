/*
 * Returns a new AddTaxDocsViewState each time Moxy asks this provider for the add-tax-docs view
 * state.
 */
package ru.syredex.android.taxes.add.combo

import addtaxdocs.AddTaxDocsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `AddTaxDocsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = AddTaxDocsViewState()
}
