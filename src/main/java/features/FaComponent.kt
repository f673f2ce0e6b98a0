package features

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings store that App resets and counts launches in. It writes the same
 * SharedPreferences file as preferences.PreferencesManager, so a flag set here is the one read
 * there.
 */
class FaComponent(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun getLong(key: String, defaultValue: Long = 0L): Long = preferences.getLong(key, defaultValue)

    fun putLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    companion object {
        /** The file that preferences.PreferencesManager keeps the app's settings in. */
        const val PREFERENCES_NAME = "app_preferences"
    }
}
