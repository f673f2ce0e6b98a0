package app.schedule

import scheduler.DelayedRunnableScheduler
import androidx.work.impl.A_2
import androidx.work.impl.O_2
import java.util.concurrent.TimeUnit

/**
 * Stops tracked work through the launcher once the timeout elapses,
 * unless the timeout is cancelled first.
 */
class WorkTimeoutScheduler @JvmOverloads constructor(
    private val runnableScheduler: DelayedRunnableScheduler,
    private val launcher: O_2,
    private val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(90)
) {

    private val pending = LinkedHashMap<A_2, Runnable>()
    private val lock = Any()

    fun schedule(token: A_2) {
        val runnable = Runnable {
            // Stop the work once the timeout elapses.
            launcher.d(token, 3)
        }

        // Recorded before scheduling, so a cancel arriving right after schedule still finds the
        // runnable.
        synchronized(lock) {
            pending[token] = runnable
        }

        runnableScheduler.schedule(timeoutMillis, runnable)
    }

    fun cancel(token: A_2) {
        // An unknown or already-removed token returns here without touching the runnable
        // scheduler.
        val runnable = synchronized(lock) {
            pending.remove(token)
        } ?: return

        runnableScheduler.cancel(runnable)
    }
}
