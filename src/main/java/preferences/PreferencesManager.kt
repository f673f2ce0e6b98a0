/*
 * Wraps one private preferences file with typed reads and writes, where a read of an absent key
 * returns the caller's default, and lets callers hear of changes to one key through an Rx
 * Observable.
 */
package preferences

import android.content.Context
import android.content.SharedPreferences

/** The app's key-value settings, kept in SharedPreferences. */
class PreferencesManager(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean =
        preferences.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) {
        // apply changes the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        preferences.edit().putBoolean(key, value).apply()
    }

    /**
     * Lets callers write prefs[key] = true.
     */
    operator fun set(key: String, value: Boolean) = putBoolean(key, value)

    fun getLong(key: String, defaultValue: Long = 0L): Long = preferences.getLong(key, defaultValue)

    fun putLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    fun getString(key: String, defaultValue: String = ""): String =
        preferences.getString(key, defaultValue) ?: defaultValue

    fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    /** The key each time its value changes, while subscribed (not its value at the start). */
    fun observe(key: String): io.reactivex.Observable<String> = io.reactivex.Observable.create { emitter ->
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changed ->
            if (changed == key) emitter.onNext(key)
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        // Disposing the subscription unregisters the listener, so it stops emitting.
        emitter.setCancellable { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }
}
