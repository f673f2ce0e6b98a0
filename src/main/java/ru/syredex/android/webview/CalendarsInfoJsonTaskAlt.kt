/*
 * Serializes a Result holding calendars info to JSON on the background dispatcher, then asks the
 * view state to execute the JSON inside the bridge wrapper.
 */
package ru.syredex.android.webview

import com.squareup.moshi.Types
import kotlinx.coroutines.withContext
import ru.syredex.android.calendar.entities.CalendarsInfo

internal suspend fun WebViewFeaturePresenter.sendCalendarsInfoToWebViewAsync(command: String, calendarsInfo: CalendarsInfo) {
    val commandResult = Result(command, calendarsInfo)
    val json = withContext(backgroundDispatcher) {
        // A new adapter for Result<CalendarsInfo> is requested from moshi on each call.
        val jsonAdapter = moshi.adapter<Result<CalendarsInfo>>(Types.newParameterizedType(Result::class.java, CalendarsInfo::class.java))
        jsonAdapter.toJson(commandResult)
    }
    // Execution resumes here on the caller's context after the background step.
    viewState.executeCommand(WebViewFeaturePresenter.wrapInBridge(json))
}
