package storage

import preferences.PreferencesManager

/** Whether the user saw the fuel onboarding (the stories before the gas stations' map). */
class GasStationsDiskStorage(private val preferences: PreferencesManager) {

    fun isFuelOnboardingShown(): Boolean = preferences.getBoolean(KEY_FUEL_ONBOARDING)

    fun setFuelOnboardingShown(shown: Boolean) = preferences.putBoolean(KEY_FUEL_ONBOARDING, shown)

    private companion object {
        const val KEY_FUEL_ONBOARDING = "fuel_onboarding_shown"
    }
}
