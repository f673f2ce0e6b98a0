/*
 * Supplies the Moxy view state for WebViewFeaturePresenter by creating a new FeatureManager on
 * each call.
 */
package ru.syredex.android.webview

import featureview.FeatureManager
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `WebViewFeaturePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return FeatureManager()
    }
}
