/*
 * Drives a screen that asks the user to confirm the owner data found for a vehicle's registration
 * certificate. On first attach it reads four feature flags, searches by args.vehicleNumber and
 * shows the owner's month and year in a confirmation dialog. The user's answer arrives through
 * onCheckResult. INCORRECT goes to the certificate result screen, while CORRECT and SKIP refresh
 * the transport and then route by args.mode and the flags. A failed search or refresh also falls
 * back to the result screen, and setArgs must run before onFirstViewAttach because args is read
 * there.
 */
package ru.syredex.android.registration.inner.car.sts.check

import analytics.AnalyticsManager
import android.content.res.Resources
import coroutines.CoroutineDispatcherProvider
import moxy.presenterScope
import utils.ignoreError
import features.FeatureManager
import sync.FineSyncModel
import kotlinx.coroutines.launch
import app.navigation.Router
import result.ApiResult
import ru.syredex.android.R
import ru.syredex.android.common.mvp.moxy.coroutine.BaseCoroutinePresenter
import ru.syredex.android.common.network.response.SearchStsByGrzResponse
import ru.syredex.android.registration.RegistrationActivity.RegistrationMode
import ru.syredex.android.registration.inner.car.sts.AddStsArgs
import strings.StringProvider
import app.ui.stscheck.CheckStsView
import stssearch.SearchStsByGrzUseCase
import app.provider.TransportRepository
import widget.WidgetSyncModel
import java.util.Calendar
import java.util.Date

/**
 * Shows the owner date found for args.vehicleNumber, lets the user confirm it, then refreshes the transport
 * and routes to the next screen.
 */
class CheckStsPresenter(
    private val resources: Resources,
    private val analyticsManager: AnalyticsManager,
    private val searchStsByGrzUseCase: SearchStsByGrzUseCase,
    private val getCarByGrzUseCase: TransportRepository,
    private val stringProvider: StringProvider,
    private val fineSyncModel: FineSyncModel,
    private val featureManager: FeatureManager,
    private val widgetSyncModel: WidgetSyncModel,
    private val navigator: Router,
    coroutineDispatcherProvider: CoroutineDispatcherProvider
) : BaseCoroutinePresenter<CheckStsView>(coroutineDispatcherProvider) {

    /**
     * Assigned only by setArgs. Every lifecycle method and callback reads it, so it must be set
     * before the view attaches.
     */
    private lateinit var args: AddStsArgs

    /**
     * Assigned only when the search succeeds. onCheckResult reads its stsNumber for the INCORRECT
     * analytics parameters.
     */
    private lateinit var searchStsByGrzResponse: SearchStsByGrzResponse

    /**
     * These four flags are filled once by loadFeatureFlags in onFirstViewAttach and are read only
     * by openAfterCheck.
     */
    private var useOrganisationCheck = false

    private var isOrganisationFlow = false

    private var isFineListFlow = false

    private var useSavedOrganisation = false

    /**
     * Starts as args.organizationId and is replaced with the refreshed transport's id before
     * openAfterCheck runs. At that point the field equals the id passed to openAfterCheck.
     */
    private var organisationId: Long? = null

    override fun onFirstViewAttach() {
        organisationId = args.organizationId
        loadFeatureFlags()
        loadSearchStsByGrz()
        // launch does not wait for the search to finish, so the content is shown before the search
        // result arrives.
        viewState.showContent()
        sendAnalyticsEvent(R.string.analytics_open_registration_3_mismatch_violation)
    }

    private fun loadSearchStsByGrz() {
        presenterScope.launch {
            // The dialog shows its defaults while the request runs. Both outcomes then switch it
            // with showConfirmDialog.
            viewState.showConfirmDialogWithDefaults()

            val request = SearchStsByGrzUseCase.SearchStsRequest(args.vehicleNumber)

            when (val result = searchStsByGrzUseCase.execute(request)) {
                is ApiResult.Success -> {
                    searchStsByGrzResponse = result.data
                    viewState.showStsInfo(
                        args.vehicleNumber,
                        getOwner(result.data)
                    )
                    viewState.showConfirmDialog()
                }
                is ApiResult.Failure -> {
                    // A failed search is dropped and the user goes straight to the result screen,
                    // with no chance to confirm.
                    ignoreError(result.error)
                    viewState.showConfirmDialog()
                    openStsResult()
                }
            }
        }
    }

    private fun loadTransport() {
        presenterScope.launch {
            analyticsManager.sendEvent(R.string.analytics_open_registration_car_4_start)
            viewState.showConfirmDialogWithDefaults()

            // On success, the returned transport's id is used as the organisation id for all later
            // navigation.
            when (val result = getCarByGrzUseCase.refreshTransport(args.vehicleNumber)) {
                is ApiResult.Success -> {
                    analyticsManager.sendEvent(R.string.analytics_open_registration_car_4_success)
                    viewState.showConfirmDialog()
                    // Stored before navigating, so openAfterCheck can pass it as the saved
                    // organisation when useSavedOrganisation is on.
                    organisationId = result.data.id
                    // Modes other than REGISTRATION and ADD do not navigate.
                    when (args.mode) {
                        RegistrationMode.REGISTRATION -> {
                            openAfterCheck(args.shouldAskDriverLicense, result.data.id)
                        }
                        RegistrationMode.ADD -> {
                            onAddTransport(result.data.id)
                        }
                        else -> Unit
                    }
                }
                is ApiResult.Failure -> {
                    analyticsManager.sendEvent(R.string.analytics_open_registration_car_4_failure)
                    viewState.showConfirmDialog()
                    openStsResult()
                }
            }
        }
    }

    private fun loadFeatureFlags() {
        useOrganisationCheck = featureManager.isEnabled(394)
        isOrganisationFlow = featureManager.isEnabled(528)
        isFineListFlow = featureManager.isEnabled(322)
        useSavedOrganisation = featureManager.isEnabled(386)
    }

    private fun openStsResult() {
        // copy keeps every other argument and only sets isAfterCheck to true.
        navigator.addingScreens.openAddStsResult(
            args.copy(isAfterCheck = true)
        )
    }

    private fun getOwner(response: SearchStsByGrzResponse): String {
        val formattedDate = formatMonthYear(response.date)
        return stringProvider.formatOneArg(R.string.check_car_sts_certificate_owner, formattedDate)
    }

    /**
     * Calendar.MONTH is zero-based and indexes months_of_year directly, so that array must start
     * at January. For example, a timestamp in March gives MONTH 2, and the result is months[2]
     * followed by a space and the year. The default time zone decides the month near its
     * boundaries.
     */
    private fun formatMonthYear(timestamp: Long): String {
        val calendar = Calendar.getInstance().apply {
            time = Date(timestamp)
        }

        val month = calendar.get(Calendar.MONTH)
        val year = calendar.get(Calendar.YEAR)

        val months = resources.getStringArray(R.array.months_of_year)

        return "${months[month]} $year"
    }

    fun onCheckResult(checkResult: CheckResult) {
        // INCORRECT sends its event with the vehicle number and certificate number as parameters,
        // opens the result screen and returns without refreshing. CORRECT and SKIP only pick their
        // event id, which is then sent before loadTransport. Any other value returns without doing
        // anything.
        val analyticsEventResId = when (checkResult) {
            CheckResult.INCORRECT -> {
                sendAnalyticsEvent(
                    R.string.analytics_open_registration_3_mismatch_violation_yes,
                    mapOf(
                        stringProvider.getString(R.string.analytics_result_param) to args.vehicleNumber,
                        stringProvider.getString(R.string.analytics_sts_param) to searchStsByGrzResponse.stsNumber
                    )
                )
                openStsResult()
                return
            }
            CheckResult.CORRECT -> R.string.analytics_open_registration_3_mismatch_violation_issue
            CheckResult.SKIP -> R.string.analytics_open_registration_3_mismatch_violation_no
            else -> return
        }
        sendAnalyticsEvent(analyticsEventResId)
        loadTransport()
    }

    // Picks the next registration screen depending on the enabled features.
    private fun openAfterCheck(shouldAskDriverLicense: Boolean, organisationId: Long) {
        // Runs before every branch below. It reports the warning event with the success parameter
        // false and resets both sync models.
        sendWarningAndReset()

        // The first matching branch wins. For example, with isOrganisationFlow on, isFineListFlow
        // off and shouldAskDriverLicense true, the third branch opens organisation adding.
        // useOrganisationCheck is consulted only when isOrganisationFlow is off.
        when {
            isOrganisationFlow && isFineListFlow -> {
                openAddDriverLicense(shouldAskDriverLicense, organisationId)
            }
            isOrganisationFlow && !shouldAskDriverLicense -> {
                openFineListScreen()
            }
            isOrganisationFlow && shouldAskDriverLicense -> {
                openOrganizationAdding(
                    organisationId = if (useSavedOrganisation) this.organisationId else null
                )
            }
            useOrganisationCheck -> {
                openCarOrganisation(organisationId, shouldAskDriverLicense)
            }
            else -> {
                openAddDriverLicense(shouldAskDriverLicense, organisationId)
            }
        }
    }

    private fun openAddDriverLicense(shouldAskDriverLicense: Boolean, organisationId: Long) {
        // The title comes from the registration_title string, and the mode is fixed to
        // REGISTRATION.
        navigator.addingScreens.openAddDriverLicense(
            RegistrationMode.REGISTRATION,
            stringProvider.getString(R.string.registration_title),
            shouldAskDriverLicense,
            true,
            organisationId,
            false
        )
    }

    private fun openFineListScreen() {
        navigator.addingScreens.openFineList(null, false, true, true)
    }

    private fun openOrganizationAdding(organisationId: Long?) {
        navigator.addingScreens.openAddOrganization(true, organisationId, null, null, false)

        // Only this route calls clearBackStack, and it does so after the new screen has been
        // opened.
        navigator.clearBackStack()
    }

    private fun openCarOrganisation(organisationId: Long, shouldAskDriverLicense: Boolean) {
        navigator.addingScreens.openGetOrganisationByCar(
            RegistrationMode.REGISTRATION,
            shouldAskDriverLicense,
            organisationId,
            false
        )
    }

    private fun onAddTransport(organisationId: Long) {
        // Models are reset before the fine list opens for the newly added transport.
        resetSyncModels()
        openFineListFor(organisationId)
    }

    private fun openFineListFor(organisationId: Long) {
        navigator.addingScreens.openFineList(organisationId, false, false, true)
    }

    private fun resetSyncModels() {
        fineSyncModel.reset()
        widgetSyncModel.reset()
    }

    private fun sendWarningAndReset() {
        sendAnalyticsEvent(
            R.string.analytics_open_registration_4_warning_success,
            mapOf(stringProvider.getString(R.string.analytics_success_param) to false)
        )
        resetSyncModels()
    }

    /**
     * params defaults to an empty map, so events without parameters need only the resource id.
     */
    private fun sendAnalyticsEvent(eventId: Int, params: Map<String, Any> = emptyMap()) {
        analyticsManager.sendEvent(eventId, params)
    }

    /**
     * Must be called before onFirstViewAttach, because the lateinit args is read there.
     */
    fun setArgs(args: AddStsArgs) {
        this.args = args
    }
}
