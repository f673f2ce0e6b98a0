/*
 * Supplies Moxy with a new MapViewState each time getViewState is called.
 */
package ru.syredex.android.fines.details.map

import finemap.MapViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

internal open class `MapPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = MapViewState()
}
