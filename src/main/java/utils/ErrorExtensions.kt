package utils

/** Marks an error that the caller has handled by choosing to go on without its result. */
fun Throwable.ignoreError() = Unit

/** The same, for an error handed over as a value. */
@JvmName("ignoreErrorValue")
fun ignoreError(error: Throwable) = error.ignoreError()
