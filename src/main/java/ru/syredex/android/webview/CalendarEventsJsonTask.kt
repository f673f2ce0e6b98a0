/*
 * Pairs the command string with the events, converts that pair to JSON on backgroundDispatcher,
 * and sends the bridge-wrapped script to the view.
 */
package ru.syredex.android.webview

import com.squareup.moshi.Types
import kotlinx.coroutines.withContext
import ru.syredex.android.calendar.entities.CalendarEventsResult

/** Serialises Result<CalendarEventsResult> off the caller's dispatcher, then sends it to the page. */
internal suspend fun WebViewFeaturePresenter.sendCalendarEventsAsync(command: String, eventsResult: CalendarEventsResult) {
    val result = Result(command, eventsResult)
    val json = withContext(backgroundDispatcher) {
        // Moshi needs the parameterised type to keep the generic CalendarEventsResult.
        val jsonAdapter = moshi.adapter<Result<CalendarEventsResult>>(Types.newParameterizedType(Result::class.java, CalendarEventsResult::class.java))
        jsonAdapter.toJson(result)
    }
    viewState.executeCommand(WebViewFeaturePresenter.wrapInBridge(json))
}
