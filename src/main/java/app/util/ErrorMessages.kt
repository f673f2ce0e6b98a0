package app.util

import android.content.Context
import android.os.Bundle
import ru.syredex.android.R

/** The key under which a screen's payload carries an error's message. */
const val ERROR_MESSAGE_KEY = "error_message"

/** The error message that [payload] carries, or the app's general one where it carries none. */
fun getErrorMessage(payload: Bundle, context: Context): String =
    payload.getString(ERROR_MESSAGE_KEY)?.takeIf { it.isNotBlank() } ?: context.getString(R.string.something_went_wrong)

/** The error message that this payload carries, for callers that write it as the payload's own. */
@JvmName("getErrorMessageOf")
fun Bundle.getErrorMessage(context: Context): String = getErrorMessage(this, context)
