package util

import preferences.PreferencesManager

/** True until the first launch is marked done under is_first_launch_pref_key. */
fun PreferencesManager.isFirstLaunch(): Boolean = getBoolean("is_first_launch_pref_key", true)
