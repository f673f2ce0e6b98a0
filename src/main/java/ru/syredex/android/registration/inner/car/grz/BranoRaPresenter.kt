/*
 * Drives the first step of adding a vehicle. The user enters a registration number on one of three
 * vehicle-type tabs, with an optional organization checkbox and promo banners. readArguments fills
 * the mode, number, region and ids from a Bundle. onFirstViewAttach then reads two feature flags,
 * sets up the toolbar, offer button, checkbox and tabs, preselects a tab from a parsed prefilled
 * number and starts the banner load. Tab switches keep each tab's typed number. A valid number
 * goes through proceedToSts, which logs analytics and opens one of two add-car screens.
 */
package ru.syredex.android.registration.inner.car.grz

import branora.BranoRaView
import branora.VehicleTypeGroups
import analytics.AnalyticsManager
import android.content.res.Resources
import android.os.Bundle
import androidx.core.content.res.ResourcesCompat
import features.FeatureManager
import app.util.FlavorProvider
import app.navigation.Router
import promo.PromoBanner
import promo.PromoBannerItem
import promo.PromoBannersHandler
import promo.PromoBannersProducer
import ru.syredex.android.R
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.registration.RegistrationActivity.RegistrationMode
import ru.syredex.android.registration.inner.car.sts.AddStsArgs
import strings.StringProvider
import vehicle.VehicleNumberParser

class BranoRaPresenter(
    private val resources: Resources,
    private val featureManager: FeatureManager,
    private val analyticsManager: AnalyticsManager,
    private val stringProvider: StringProvider,
    private val navigator: Router,
    private val flavorProvider: FlavorProvider
) : BasePresenter<BranoRaView>(),
    PromoBannersHandler {

    private var vehicleNumber: String? = null
    private var vehicleRegion: String? = null
    private var organizationId: Long? = null
    private var transportId: Long? = null
    /**
     * These two flags are set only in onFirstViewAttach from feature checks, and stay false until
     * then.
     */
    private var isNewFlowAllowed: Boolean = false
    private var isStsFlowEnabled: Boolean = false
    private var isRegistrationFlow: Boolean = false

    override lateinit var promoBannersProducer: PromoBannersProducer
    /**
     * onBannersLoaded picks only the 10128 or 10125 entry out of the loaded data, depending on
     * registrationMode.
     */
    override val bannerIds: List<Int> = listOf(
        10508,
        10128, // Registration
        10125  // Add
    )
    private var currentBanners: List<PromoBannerItem> = emptyList()
    private var registrationMode: RegistrationMode = RegistrationMode.ADD
    /**
     * This is the organization checkbox state. It is passed on in AddStsArgs and as an analytics
     * parameter.
     */
    private var isSelected: Boolean = false
    private var isWarningShown: Boolean = false
    /**
     * Maps a tab id to the number typed on that tab, so switching tabs back restores the earlier
     * input.
     */
    private val grzByTabId = mutableMapOf<Int, String>()
    /**
     * This is the tab whose input gets saved on the next switch. It starts on the auto tab unless
     * a prefilled number picks another.
     */
    private var selectedTabId = R.id.branoRaTabCardAuto

    //region PromoBannersHandler
    override fun handleLink(link: String): Boolean {
        // Each of the four handler methods returns false, so this presenter handles no banner link
        // or URL itself.
        return false
    }

    override fun handleOpenLink(link: String): Boolean {
        return false
    }

    override fun handleUrl(url: String): Boolean {
        return false
    }

    override fun handleExternalUrl(url: String): Boolean {
        return false
    }
    //endregion

    //region promo banners

    override fun onBannersLoaded(bannersData: List<PromoBanner>) {
        // Any mode other than these two returns early and leaves the shown banners unchanged.
        val promoBannerId = when (registrationMode) {
            RegistrationMode.REGISTRATION -> 10128
            RegistrationMode.ADD -> 10125
            else -> return
        }
        updateBanners(bannersData, promoBannerId)
    }
    //endregion

    fun onCloseClicked() {
        viewState.close()
    }

    private fun proceedToSts(number: String) {
        viewState.setGrz(number)

        // Each mode sends its own analytics event, and both carry the current isSelected value.
        when (registrationMode) {
            RegistrationMode.REGISTRATION -> trackEvent(R.string.registration_add_grz_continue)
            RegistrationMode.ADD -> trackEvent(R.string.add_grz_continue)
            else -> {}
        }
        val args = AddStsArgs(
            mode = registrationMode,
            vehicleNumber = number,
            organizationId = organizationId,
            isSelected = isSelected,
            isRegistrationFlow = isRegistrationFlow
        )
        // The feature flag chooses between the two target screens. Both get the same args.
        if (isStsFlowEnabled) {
            navigator.addingScreens.openAddCarResult(args)
        } else {
            navigator.addingScreens.openAddCar(args)
        }
    }

    fun showWarningIfNeeded() {
        // The event is sent at most once per presenter instance, however often the view asks.
        if (isWarningShown) return
        isWarningShown = true
        analyticsManager.sendEvent(R.string.analytics_registration_warning_shown)
    }

    /**
     * This must run before onFirstViewAttach, because the setup there reads registrationMode and
     * isRegistrationFlow. Without it they keep their defaults, ADD and false.
     */
    fun readArguments(arguments: Bundle?) {
        registrationMode = RegistrationMode.fromArgumentType(
            arguments?.getString("argument_type")
        )
        vehicleNumber = arguments?.getString("argument_vehicle_number")
        vehicleRegion = arguments?.getString("argument_vehicle_region")
        // Bundle.getLong returns 0 for a missing key, so 0 is treated as no id and becomes null.
        transportId = arguments?.getLong("argument_transport_id")
            ?.takeIf { it != 0L }
        organizationId = arguments?.getLong("argument_organization_id")
            ?.takeIf { it != 0L }

        isRegistrationFlow = arguments?.getBoolean("argument_is_registration_flow") ?: false
    }

    fun onVehicleNumberEntered(vehicleNumber: String, isValid: Boolean) {
        // Invalid input only refreshes the field. No analytics or navigation happens.
        if (!isValid) {
            viewState.refreshInput()
            return
        }
        proceedToSts(vehicleNumber)
    }

    fun onCheckChanged(isChecked: Boolean) {
        isSelected = isChecked

        val color = ResourcesCompat.getColor(
            resources,
            if (isChecked) R.color.colorGreenCheckbox else R.color.colorSurfaceVariant,
            null
        )
        viewState.setOrganizationTextColor(color)
    }

    fun onVehicleTypeSelected(tabId: Int, grz: String) {
        // Any tab id outside the three known tabs throws.
        val groups = when (tabId) {
            R.id.branoRaTabCardAuto -> VehicleTypeGroups.autoGroup()
            R.id.branoRaTabCardMoto -> VehicleTypeGroups.motoGroup()
            R.id.branoRaTabCardTrailer -> VehicleTypeGroups.trailerGroup()
            else -> throw UnsupportedOperationException()
        }

        // The outgoing tab's text is stored before switching, then the new tab's text is restored.
        // For example, typing "A123BC 77" on auto and switching to moto stores it under auto and
        // sets null on moto. Switching back restores "A123BC 77".
        grzByTabId[selectedTabId] = grz
        viewState.selectTab(tabId, groups)
        viewState.setGrz(grzByTabId[tabId])

        selectedTabId = tabId
    }

    override fun onFirstViewAttach() {
        // Both flags are read before the update calls below, because updateCheckboxState depends
        // on isNewFlowAllowed.
        isNewFlowAllowed = featureManager.isEnabled(
            featureId = 212
        )
        isStsFlowEnabled = featureManager.isEnabled(
            featureId = 13007
        )

        showTitle()
        resetForm()

        updateDescription()
        updateButtonVisibility()
        updateCheckboxState()
        viewState.setupTabs()
        viewState.setupTextWatchers()
        // The auto group is the default. The next call may override it when the prefilled number
        // parses to another type.
        viewState.setMode(VehicleTypeGroups.autoGroup())
        applyVehicleTypeFromNumber()

        // promoBannersProducer is lateinit, so it must be assigned before the view first attaches.
        // Results arrive later through onBannersLoaded.
        promoBannersProducer.load()
    }

    private fun resetForm() {
        viewState.clearInput()
    }

    private fun updateDescription() {
        val descriptionRes = if (isRegistrationFlow) {
            R.string.add_car_registraion_step_1_desc
        } else {
            R.string.add_car_step_1_desc
        }
        // The second flag is true only in ADD mode. The third is true only in the registration
        // flow with the flavor enabled.
        viewState.setupToolbar(
            stringProvider.getString(descriptionRes),
            registrationMode == RegistrationMode.ADD,
            isRegistrationFlow && flavorProvider.isEnabledFlavor()
        )
    }

    private fun applyVehicleTypeFromNumber() {
        // A tab is chosen only when both number and region came in the arguments and the parser
        // recognizes a type. Otherwise the default auto setup stays.
        val vehicleNumber = buildGrzNumber() ?: return
        val vehicleType = VehicleNumberParser(vehicleNumber)
            .parseVehicleType() ?: return
        val groups = when (vehicleType) {
            VehicleNumberParser.VehicleType.AUTO -> {
                selectedTabId = R.id.branoRaTabCardAuto
                VehicleTypeGroups.autoGroup()
            }
            VehicleNumberParser.VehicleType.MOTO -> {
                selectedTabId = R.id.branoRaTabCardMoto
                VehicleTypeGroups.motoGroup()
            }
            VehicleNumberParser.VehicleType.TRAILER -> {
                selectedTabId = R.id.branoRaTabCardTrailer
                VehicleTypeGroups.trailerGroup()
            }
        }
        viewState.selectTab(selectedTabId, groups)
        viewState.setGrz(vehicleNumber)

        // The prefilled number is also stored for its tab, so leaving and returning to that tab
        // keeps it.
        grzByTabId[selectedTabId] = vehicleNumber
    }

    private fun buildGrzNumber(): String? {
        val vehicleNumber = vehicleNumber ?: return null
        val vehicleRegion = vehicleRegion ?: return null
        // The number and region are joined with one space. For example, "A123BC" and "77" give
        // "A123BC 77".
        return "$vehicleNumber $vehicleRegion"
    }

    private fun showTitle() {
        val titleRes = when (registrationMode) {
            RegistrationMode.REGISTRATION -> R.string.analytics_registration_step_1
            RegistrationMode.ADD -> R.string.analytics_add_car_step_1
        }
        analyticsManager.sendEvent(titleRes)
    }

    private fun trackEvent(eventId: Int) {
        analyticsManager.sendEvent(
            messageId = eventId,
            params = mapOf(
                stringProvider.getString(R.string.analytics_param_is_selected) to isSelected
            )
        )
    }

    private fun updateBanners(banners: List<PromoBanner>, promoBannerId: Int) {
        // The first banner with the requested id is used. If none matches, an empty list is still
        // sent, so the view shows no banners.
        currentBanners = banners
            .find { it.id == promoBannerId }
            ?.items
            ?: emptyList()
        viewState.showBanners(currentBanners)
    }

    private fun updateButtonVisibility() {
        // The offer is shown in REGISTRATION mode, or in ADD mode when the registration flow flag
        // came in the arguments.
        val shouldShowButton = registrationMode == RegistrationMode.REGISTRATION ||
            isRegistrationFlow

        viewState.setOfferVisible(shouldShowButton)
    }

    private fun updateCheckboxState() {
        // If isNewFlowAllowed is true, the organization checkbox is always hidden. Otherwise it
        // shows in REGISTRATION mode, and in ADD mode only within the registration flow.
        val shouldBeEnabled = when (registrationMode) {
            RegistrationMode.REGISTRATION -> !isNewFlowAllowed
            RegistrationMode.ADD -> isRegistrationFlow && !isNewFlowAllowed
        }

        viewState.setOrganizationVisible(shouldBeEnabled)
    }
}
