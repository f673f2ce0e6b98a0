package ru.syredex.android.communal

import app.communal.CommunalView
import app.navigation.Router
import preferences.PreferencesManager
import ru.syredex.android.common.mvp.BasePresenter

/**
 * The address for the utility bills: a street, a building (a number, with a letter or block where
 * it has one) and a flat number where the building has flats. A valid address is kept for the bills'
 * search; a wrong field is marked until the user changes it.
 */
class CommunalPresenter(
    private val router: Router,
    private val preferencesManager: PreferencesManager,
) : BasePresenter<CommunalView>() {

    fun onAddressSubmitted(street: String, building: String, flat: String) {
        val isStreetError = street.isBlank()
        val isBuildingError = !BUILDING.matches(building.trim())
        val isFlatError = flat.isNotBlank() && !FLAT.matches(flat.trim())
        if (isStreetError || isBuildingError || isFlatError) {
            viewState.showFieldErrors(isStreetError, isBuildingError, isFlatError)
            return
        }
        preferencesManager.putString(PREF_ADDRESS, listOf(street.trim(), building.trim(), flat.trim()).filter { it.isNotEmpty() }.joinToString(", "))
        viewState.showInfoDialog()
    }

    fun onBackClick() = router.closeCurrent()

    companion object {
        const val PREF_ADDRESS = "pref_communal_address"
        private val BUILDING = Regex("\\d+\\s*[\\p{L}]?(\\s*[/-]?\\s*\\d+)?", RegexOption.IGNORE_CASE)
        private val FLAT = Regex("\\d{1,4}")
    }
}
