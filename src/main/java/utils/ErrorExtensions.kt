package utils

/** Marks an error that the caller has handled by choosing to go on without its result. */
fun Throwable.ignoreError() = Unit
