/*
 * Gives Moxy a new FullscreenStoriesViewState each time it asks for this presenter's view state.
 */
package ru.syredex.android.lanvetia

import storiesview.FullscreenStoriesViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `FullscreenStoriesPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView?> = FullscreenStoriesViewState()
}
