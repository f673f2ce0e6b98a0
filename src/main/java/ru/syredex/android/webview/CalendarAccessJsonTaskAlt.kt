/*
 * Sends a calendar access status for a command. Serialization runs on the background dispatcher,
 * and the bridge-wrapped result reaches the view state only after the JSON is complete.
 */
package ru.syredex.android.webview

import com.squareup.moshi.Types
import kotlinx.coroutines.withContext
import ru.syredex.android.calendar.entities.CalendarAccessStatus

internal suspend fun WebViewFeaturePresenter.sendCalendarAccessCountExceededToWebViewAsync(command: String, accessStatus: CalendarAccessStatus) {
    val commandResult = Result(command, accessStatus)
    val json = withContext(backgroundDispatcher) {
        // The adapter is built on every call for the full generic type
        // Result<CalendarAccessStatus>.
        val jsonAdapter = moshi.adapter<Result<CalendarAccessStatus>>(Types.newParameterizedType(Result::class.java, CalendarAccessStatus::class.java))
        jsonAdapter.toJson(commandResult)
    }
    // If toJson throws, this line is never reached, so nothing is sent to the page.
    viewState.executeCommand(WebViewFeaturePresenter.wrapInBridge(json))
}
