package errors

import api.ApiException
import ru.syredex.android.R
import strings.StringProvider
import java.io.IOException

/** Turns an error into the title and message that a screen shows for it. */
object ErrorMapper {

    /**
     * The server's own message for an ApiException that has one, a connection message for a
     * network failure, and a general message otherwise.
     */
    fun map(stringProvider: StringProvider, error: Throwable): Pair<String, String> {
        val message = when (error) {
            is ApiException -> error.error.message ?: stringProvider.getString(R.string.common_undefined_error_message)
            is IOException -> stringProvider.getString(R.string.network_issue)
            else -> stringProvider.getString(R.string.common_undefined_error_message)
        }
        return stringProvider.getString(R.string.error_title) to message
    }
}
