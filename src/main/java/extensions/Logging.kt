package extensions

import util.logE

/** Logs this error, as the app logs the errors it handles. */
fun Throwable.logError() = logE(this)
