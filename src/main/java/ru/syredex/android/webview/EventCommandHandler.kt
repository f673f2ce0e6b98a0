/*
 * Checks that the event id taken from a URI names an existing event and always replies to the
 * page, with success or with the caught error's message.
 */
package ru.syredex.android.webview

import android.net.Uri
import ru.syredex.android.webview.common.CommandResult
import uriparser.EventsUtil

internal suspend fun WebViewFeaturePresenter.handleEventCommand(uri: Uri?, command: String) {
    var error: Exception? = null
    try {
        // A null uri throws NullPointerException here. It is caught below like any other failure,
        // but its message may be null.
        val eventId = EventsUtil.eventIdResolver.getEventId(uri!!)
            ?.toLongOrNull()
            ?: throw IllegalArgumentException("not found eventID for command: $command")

        if (!calendarRepo.hasEvent(eventId)) {
            throw Exception("Not found event for id: $eventId")
        }
    } catch (ex: Exception) {
        reportNonFatal(ex)
        error = ex
    }

    // The result is success with a null message only when nothing was thrown, for example when the
    // id is valid and the event exists.
    sendCalendarResultSecondAsync(command, CommandResult(error == null, error?.message))
}
