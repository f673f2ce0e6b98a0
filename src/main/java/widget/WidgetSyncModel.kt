package widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Keeps the app's home screen widgets in step with the user's data: a screen that changed the
 * data asks for a sync, which asks the app's widgets to redraw, and observeSyncStatus tells when
 * a sync has finished.
 */
class WidgetSyncModel(private val context: Context) {

    sealed class Status {
        /** No sync since the start, or since the last reset or invalidate. */
        object Idle : Status()
        object InProgress : Status()
        object Completed : Status()
    }

    private val status = MutableStateFlow<Status>(Status.Idle)

    /** True while a sync runs; a sync asked for meanwhile is not started twice. */
    private var active = false

    fun observeSyncStatus(): Flow<Status> = status.asStateFlow()

    fun setActive(isActive: Boolean) {
        active = isActive
    }

    fun sync() {
        if (active) return
        active = true
        status.value = Status.InProgress
        context.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.packageName)
        )
        status.value = Status.Completed
        active = false
    }

    /** The data changed: what the widgets show is stale, so they sync again. */
    fun invalidate() {
        status.value = Status.Idle
        sync()
    }

    /** Forgets the last sync and any running one. */
    fun reset() {
        active = false
        status.value = Status.Idle
    }
}
