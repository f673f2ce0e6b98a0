package util

import android.content.Context
import android.widget.Toast
import ru.syredex.android.R
import ru.syredex.android.common.entities.Error

/** Tells the user of an error: the server's message where it gave one, the connection's or a general one otherwise. */
object ErrorHandler {

    fun handle(context: Context, error: Error) {
        val message = error.message?.takeIf { it.isNotBlank() } ?: context.getString(
            if (error.code == Error.NO_CONNECTION) R.string.network_issue else R.string.error_try_later,
        )
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
