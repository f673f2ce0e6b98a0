package crash

/** A part that hands the errors it meets to the crash reports. */
interface CrashReporter {

    fun handleError(throwable: Throwable, notifyInCrashlytics: Boolean = true)

    /** An error that the part got past: reported, nothing more. */
    fun reportNonFatal(throwable: Throwable) = handleError(throwable, true)
}
