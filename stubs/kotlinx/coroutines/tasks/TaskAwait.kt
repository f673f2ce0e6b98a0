// Stands in for kotlinx-coroutines-play-services' Task.await. That library is served, but its compiled
// signatures can't see Play services' Task here: the AARs' classes are unpacked into target/classes, the
// compiler's own output directory, whose classes only the sources see.
package kotlinx.coroutines.tasks

import com.google.android.gms.tasks.Task
import java.util.concurrent.Executor
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

/** The task's result, once it completes: its exception thrown if it failed, a cancellation if it was cancelled. */
suspend fun <T> Task<T>.await(): T {
    if (isComplete) return outcome()
    return suspendCancellableCoroutine { continuation ->
        // Run where the task completes, not on the main thread, which a waiting caller may be blocking.
        addOnCompleteListener(Executor(Runnable::run)) { task -> continuation.resumeWith(runCatching { task.outcome() }) }
    }
}

private fun <T> Task<T>.outcome(): T {
    exception?.let { throw it }
    if (isCanceled) throw CancellationException("Task $this was cancelled")
    return result
}
