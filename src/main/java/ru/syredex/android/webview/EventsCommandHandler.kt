/*
 * Looks up the events whose ids are taken from a URI and sends them to the page under the command.
 * When no ids are found, the failure is only reported and nothing is sent back.
 */
package ru.syredex.android.webview

import android.net.Uri
import uriparser.EventsUtil

internal suspend fun WebViewFeaturePresenter.handleEventsCommand(uri: Uri?, command: String) {
    // A null uri throws here. It is not caught, so the exception propagates to the caller.
    val eventIds = EventsUtil.eventIdResolver.getEventIds(uri!!)
    if (eventIds == null) {
        reportNonFatal(IllegalArgumentException("not found eventID for command: $command"))
        return
    }

    val eventsResult = calendarRepo.getEvents(eventIds)
    sendCalendarEventsAsync(command, eventsResult)
}
