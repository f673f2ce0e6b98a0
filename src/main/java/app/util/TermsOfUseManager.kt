package app.util

import preferences.PreferencesManager

/** Whether the user accepted the terms of use (a web page says so through the bridge). */
class TermsOfUseManager(private val preferences: PreferencesManager) {

    fun isAccepted(): Boolean = preferences.getBoolean(KEY_ACCEPTED)

    fun accept() = preferences.putBoolean(KEY_ACCEPTED, true)

    /** Asks for the terms again: the next payment shows them until the user accepts. */
    fun reset() = preferences.putBoolean(KEY_ACCEPTED, false)

    private companion object {
        const val KEY_ACCEPTED = "terms_of_use_accepted"
    }
}
