package util

/** The current time, which tests can set. */
open class SystemClockProvider {
    open fun currentTimeMillis(): Long = System.currentTimeMillis()
}
