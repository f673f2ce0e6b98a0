/*
 * Packs calendars info with its command into a Result, turns it into JSON via a Moshi adapter for
 * that exact generic type, then executes the bridge-wrapped JSON through the view state.
 */
package ru.syredex.android.webview

import com.squareup.moshi.Types
import kotlinx.coroutines.withContext
import ru.syredex.android.calendar.entities.CalendarsInfo

internal suspend fun WebViewFeaturePresenter.sendCalendarsListToWebViewAsync(command: String, calendarsInfo: CalendarsInfo) {
    val commandResult = Result(command, calendarsInfo)
    // JSON is built on the background dispatcher
    val json = withContext(backgroundDispatcher) {
        // Types.newParameterizedType supplies the CalendarsInfo type argument that erasure removes
        // from Result::class.java.
        val jsonAdapter = moshi.adapter<Result<CalendarsInfo>>(Types.newParameterizedType(Result::class.java, CalendarsInfo::class.java))
        jsonAdapter.toJson(commandResult)
    }
    // The view state receives only the wrapped string, never the Result object.
    viewState.executeCommand(WebViewFeaturePresenter.wrapInBridge(json))
}
