package utils

import android.util.Log

/** Writes [message] to the log at [priority] (Log.DEBUG is 3), under the app's tag. */
fun log(priority: Int, message: String) {
    Log.println(priority, "syredex", message)
}
