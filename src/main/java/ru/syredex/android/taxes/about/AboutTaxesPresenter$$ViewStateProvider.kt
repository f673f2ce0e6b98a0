/*
 * Returns a new AboutTaxesViewState each time Moxy asks this provider for the about-taxes view
 * state.
 */
package ru.syredex.android.taxes.about

import abouttaxes.AboutTaxesViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `AboutTaxesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = AboutTaxesViewState()
}
