/*
 * Reports a calendar access status for a command. Result is serialized to JSON off the caller's
 * thread, and the bridge-wrapped string is then handed to the view state, which executes it once
 * serialization has finished.
 */
package ru.syredex.android.webview

import com.squareup.moshi.Types
import kotlinx.coroutines.withContext
import ru.syredex.android.calendar.entities.CalendarAccessStatus

internal suspend fun WebViewFeaturePresenter.sendCalendarAccessAsync(command: String, accessStatus: CalendarAccessStatus) {
    val commandResult = Result(command, accessStatus)
    val json = withContext(backgroundDispatcher) {
        // Result is generic, so Moshi needs Result<CalendarAccessStatus> built explicitly to pick
        // the right adapter.
        val jsonAdapter = moshi.adapter<Result<CalendarAccessStatus>>(Types.newParameterizedType(Result::class.java, CalendarAccessStatus::class.java))
        jsonAdapter.toJson(commandResult)
    }
    viewState.executeCommand(WebViewFeaturePresenter.wrapInBridge(json))
}
