/*
 * Gives Moxy a new MeldetroCardDetailsViewState for MeldetroCardDetailsPresenter. That state
 * records the view's commands and replays them to views that attach later.
 */
package ru.syredex.android.carbox.meldetro.profile.cards.details

import ru.syredex.android.carbox.meldetro.profile.cards.details.MeldetroCardDetailsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies MeldetroCardDetailsViewState as the Moxy view state for MeldetroCardDetailsPresenter.
 */
class `MeldetroCardDetailsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = MeldetroCardDetailsViewState()
}
