package crash

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Hands the errors that the app reports on to the crash reporter. */
class CrashlyticsManager {
    fun reportException(error: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(error)
    }
}
