package features

import android.content.Context

/**
 * The app's settings file as App opens it at the start: initialize() loads it once, before any
 * screen reads a setting.
 */
class FaPrimaryComponent(private val context: Context) {
    fun initialize() {
        context.getSharedPreferences(FaComponent.PREFERENCES_NAME, Context.MODE_PRIVATE).all
    }
}
