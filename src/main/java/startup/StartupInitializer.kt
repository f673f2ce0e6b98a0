package startup

import android.content.Context

/**
 * The first step of the app's start, which App runs before anything else and whose failure App
 * only prints. The app registers no start-up work of its own here, so it runs nothing.
 */
object StartupInitializer {
    fun initialize(context: Context) = Unit
}
