package crash

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Hands the errors that the app reports on to the crash reporter. */
class CrashlyticsManager {
    fun reportException(error: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(error)
    }

    /** Reports an error that the app handled; notifyInCrashlytics false keeps it out of the reports. */
    fun handleError(error: Throwable, notifyInCrashlytics: Boolean = true) {
        if (notifyInCrashlytics) reportException(error)
    }

    fun report(error: Throwable) = reportException(error)

    fun record(error: Throwable) = reportException(error)

    fun recordNonFatal(error: Throwable) = reportException(error)
}
