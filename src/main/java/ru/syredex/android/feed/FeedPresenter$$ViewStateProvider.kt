/*
 * Supplies Moxy with FeedViewState as the view state of FeedPresenter, a new instance per call.
 */
package ru.syredex.android.feed

import feed.ui.FeedViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `FeedPresenter$$ViewStateProvider` : ViewStateProvider() {

    public override fun getViewState(): MvpViewState<out MvpView> =
        FeedViewState()
}
