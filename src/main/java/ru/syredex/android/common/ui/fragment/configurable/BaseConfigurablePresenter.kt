/*
 * Decides on first attach whether a screen is shown as a web view or as native content. It asks
 * the QueryNavigator for a WebViewConfig for screenId and queryParams, shows the web view when a
 * config comes back and falls back to content on null. screenId must be assigned before the view
 * attaches. A second coroutine shows the loader only if the request is still pending after one
 * second.
 */
package ru.syredex.android.common.ui.fragment.configurable

import configurable.ConfigurableView
import coroutines.CoroutineDispatcherProvider
import moxy.presenterScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import ru.syredex.android.common.mvp.moxy.coroutine.BaseCoroutinePresenter
import ru.syredex.android.common.navigation.QueryParams
import app.navigation.QueryNavigator
import app.navigation.ScreenId
import app.navigation.WebViewConfig

class BaseConfigurablePresenter(
    coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val webviewConfigProvider: QueryNavigator
) : BaseCoroutinePresenter<ConfigurableView>(coroutineDispatcherProvider) {

    lateinit var screenId: ScreenId

    var queryParams = QueryParams()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Shared by both coroutines; set only after the result is shown, so the delayed check
        // knows whether to show the loader.
        var configLoaded = false
        presenterScope.launch {
            // navigate receives the continuation and either returns the config directly or returns
            // COROUTINE_SUSPENDED and resumes later.
            suspendCoroutineUninterceptedOrReturn<WebViewConfig?> { webviewConfigProvider.navigate(screenId, queryParams, it) }?.let {
                viewState.showWebView(it)
            } ?: viewState.showContent()
            configLoaded = true
        }
        // Separate coroutine: the loader appears after 1000 ms unless the config request has already finished.
        presenterScope.launch {
            delay(1000)
            // For example, a result at 400 ms sets the flag first and no loader appears; a result
            // at 1500 ms means the loader was shown at 1000 ms.
            if (!configLoaded) viewState.showLoading()
        }
    }
}
