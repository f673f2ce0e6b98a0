package util

import android.util.Log

private const val TAG = "App"

/** Logs [message] at Android's log [priority] (Log.DEBUG is 3). */
fun logD(priority: Int, message: String) {
    Log.println(priority, TAG, message)
}

/** Logs an error that the app handled. */
fun logE(throwable: Throwable) {
    Log.e(TAG, throwable.message.orEmpty(), throwable)
}
