package utils

import java.io.IOException

/** Whether the error is the network's (no connection, a broken or timed-out call) rather than the server's answer. */
fun Throwable.isNetworkError(): Boolean = this is IOException
