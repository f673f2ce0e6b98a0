package util

import android.os.Bundle
import androidx.core.os.bundleOf
import api.ApiException

/**
 * The error as a screen's showError(Bundle) takes it: "error_message" holds the server's message
 * when the server gave one; any other error gives an empty bundle.
 */
fun Throwable.errorToBundle(): Bundle =
    (this as? ApiException)?.let { bundleOf("error_message" to it.error.message) } ?: Bundle()
