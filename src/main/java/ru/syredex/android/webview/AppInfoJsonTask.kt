/*
 * Wraps a command name and app info in a Result, serializes it to JSON with Moshi on the
 * background dispatcher, then wraps the JSON in the bridge format and passes it to the view state
 * to execute.
 */
package ru.syredex.android.webview

import com.squareup.moshi.Types
import kotlinx.coroutines.withContext
import ru.syredex.android.common.app.info.AppInfoProvider

internal suspend fun WebViewFeaturePresenter.sendAppInfoToWebViewAsync(command: String, appInfo: AppInfoProvider.AppInfo) {
    val commandResult = Result(command, appInfo)
    val json = withContext(backgroundDispatcher) {
        // The parameterized type gives Moshi the AppInfo type argument, which Result::class.java
        // alone cannot carry.
        val jsonAdapter = moshi.adapter<Result<AppInfoProvider.AppInfo>>(Types.newParameterizedType(Result::class.java, AppInfoProvider.AppInfo::class.java))
        jsonAdapter.toJson(commandResult)
    }
    // This runs after withContext returns, so execution is back on the caller's dispatcher.
    viewState.executeCommand(WebViewFeaturePresenter.wrapInBridge(json))
}
