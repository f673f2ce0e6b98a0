package ru.syredex.android.carbox.meldetro.map

import ru.syredex.android.carbox.meldetro.map.MeldetroMapViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies MeldetroMapViewState as the Moxy view state for MeldetroMapPresenter.
 */
class `MeldetroMapPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = MeldetroMapViewState()
}
