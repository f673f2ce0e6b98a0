package scheduler

/** Runs a Runnable after a delay, unless it is cancelled first. */
interface DelayedRunnableScheduler {
    fun schedule(delayMillis: Long, runnable: Runnable)

    fun cancel(runnable: Runnable)
}
