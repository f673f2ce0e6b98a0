// Stands in for kotlinx-coroutines-play-services' Task.await (not served here), for the Task
// stand-in, which is complete when it is handed out: its result, or its exception thrown.
package kotlinx.coroutines.tasks

import com.google.android.gms.tasks.Task

suspend fun <T> Task<T>.await(): T {
    exception?.let { throw it }
    return result
}
