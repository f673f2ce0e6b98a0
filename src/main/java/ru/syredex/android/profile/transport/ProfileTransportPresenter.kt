package ru.syredex.android.profile.transport

import android.os.Build
import android.os.Bundle
import api.ApiService
import app.profile.transport.ProfileTransportView
import grz.GrzFormat
import items.AddPolicyItem
import items.OsagoPolicyItem
import items.PolicyExpiredItem
import items.PolicyListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listitems.SpaceItem
import moxy.presenterScope
import result.ApiResult
import ru.syredex.android.R
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.Organization
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.response.TransportResponse
import ru.syredex.android.insurance.InsurancePolicyResponse.Policy
import ru.syredex.android.profile.entities.Dc
import ru.syredex.android.profile.entities.Pts
import ru.syredex.android.profile.entities.Transport
import utils.errorPayload
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import result.orThrow

/**
 * The car's profile screen: loads the car [initialize] names (its plate, name, STS, PTS, diagnostic
 * card, owning organization and OSAGO policies) from the server; changes its plate and name, or adds
 * a new car where the screen got no car; removes the car after the user confirms; opens the screens
 * of its documents and policies. A car that isn't in the profile closes the screen; a server error
 * is shown and the screen stays.
 */
class ProfileTransportPresenter(private val api: ApiService) : BasePresenter<ProfileTransportView>() {

    private var transportId = -1L
    private var debtType: DebtType? = null
    private var showAddOsagoDialog = false

    private var response: TransportResponse.Transport? = null
    private var organization: Organization? = null
    private var policies: List<Policy> = emptyList()
    private var selectedType: GrzFormat.Type? = null

    /** The car's plate, once loaded. */
    private val plate: String get() = response?.let { it.number + it.region }.orEmpty()

    private val isNew: Boolean get() = transportId < 0

    /** Reads the screen's arguments: the car's id (none: a new car), the debt and the screen it came from. */
    fun initialize(arguments: Bundle) {
        transportId = arguments.getLong(ARGUMENT_ID, -1)
        debtType = arguments.parcelable(ARGUMENT_DEBT_TYPE)
        showAddOsagoDialog = arguments.getBoolean(ARGUMENT_SHOW_ADD_OSAGO_DIALOG, false)
    }

    override fun onFirstViewAttach() {
        viewState.setAcceptVisible(false)
        if (isNew) {
            viewState.setToolbarMenu(R.menu.profile_transport_new)
            viewState.showTypeSpinner()
            viewState.setContentVisible(false, null, null)
            viewState.bindSts(null)
            viewState.bindPts(null)
            viewState.bindDc(null)
            viewState.bindOrganization(null)
            viewState.setItems(emptyList())
        } else {
            viewState.setToolbarMenu(R.menu.profile_transport)
            load(fill = true)
        }
    }

    /** Back from a document's or a policy's screen, the car is read again: they may have changed it. */
    override fun attachView(view: ProfileTransportView?) {
        val returning = response != null
        super.attachView(view)
        if (returning) load(fill = false)
    }

    private fun load(fill: Boolean) = launchLoading {
        val car = findTransport() ?: return@launchLoading viewState.close()
        response = car
        policies = runCatching { withContext(Dispatchers.IO) { api.getPolicies(plate).blockingGet().policies } }
            .onFailure { viewState.showError(errorPayload(it)) }.getOrDefault(emptyList())
        show(car, fill)
        if (showAddOsagoDialog) {
            showAddOsagoDialog = false
            onAddPolicyClick()
        }
    }

    private suspend fun findTransport(): TransportResponse.Transport? {
        val profiles = api.getProfileList().orThrow().profiles
        for (profile in profiles) {
            val documents = api.getProfileDocs(profile.id).orThrow()
            val car = documents.transports.firstOrNull { it.id == transportId } ?: continue
            organization = car.organizationId?.let { id -> documents.organizations.firstOrNull { it.id == id } }
            return car
        }
        return null
    }

    private fun show(car: TransportResponse.Transport, fill: Boolean) {
        val transport = Transport(car.number, car.region, car.id, car.customName.orEmpty())
        val type = GrzFormat.typeOf(transport.plateNumber)
        viewState.showTypeImage(type?.imageRes, type?.descRes ?: R.string.profile_transport_type_unknown_desc)
        viewState.setContentVisible(true, car.customName?.takeIf { it.isNotBlank() }, transport.plateNumber)
        if (fill) viewState.fillTransport(transport)
        viewState.bindSts(car.sts?.let { Sts(it.id, it.number, it.brand, it.model) })
        viewState.setRedDotVisible(car.sts == null)
        viewState.bindPts(car.pts?.let { Pts(it.number, it.issueDate, it.engineModel, it.engineNumber, it.engineVolume, it.color, it.grossWeight, it.unladenWeight) })
        viewState.bindDc(car.diagnosticCard?.let { Dc(it.id, it.cardNumber, it.issueDate) })
        viewState.bindOrganization(organization)
        viewState.setItems(policyItems())
    }

    /** The car's policies, those in force first, then the expired ones, and the row that adds one. */
    private fun policyItems(): List<Any> {
        val today = Date()
        val (expired, active) = policies.partition { policy -> policy.endDate?.let(::parseDate)?.before(today) == true }
        return buildList {
            add(SpaceItem())
            active.forEach { add(OsagoPolicyItem(it)) }
            expired.forEach { add(PolicyExpiredItem(it)) }
            add(AddPolicyItem(plate))
        }
    }

    private fun parseDate(date: String): Date? =
        runCatching { SimpleDateFormat("dd.MM.yyyy", Locale.US).apply { isLenient = false }.parse(date) }.getOrNull()

    /** The plate or name changed: accept is offered for a whole plate that differs from the stored car. */
    fun onFieldsChanged(grz: String, name: String) {
        val plateValid = GrzFormat.typeOf(grz) != null
        val changed = GrzFormat.normalize(grz) != plate || name.trim() != response?.customName.orEmpty()
        viewState.setAcceptVisible(plateValid && changed)
    }

    /** The plate field's text can only become these types: a new car's spinner follows when one is left. */
    fun grzTypesDefined(types: List<GrzFormat.Type>) {
        val type = types.singleOrNull() ?: return
        if (isNew && type != selectedType) viewState.selectSpinnerItem(type.ordinal)
    }

    fun onTypeSelected(position: Int) {
        val type = GrzFormat.Type.entries.getOrNull(position) ?: return
        if (type == selectedType) return
        selectedType = type
        viewState.setGrzType(type)
    }

    fun onAcceptClick(grz: String, name: String) {
        val (number, region) = GrzFormat.split(grz) ?: return viewState.showError(Bundle.EMPTY)
        viewState.closeKeyboard()
        launchLoading {
            val customName = name.trim().takeIf { it.isNotEmpty() }
            withContext(Dispatchers.IO) {
                if (isNew) {
                    val profileId = api.getProfileList().orThrow().profiles.first().id
                    transportId = api.addTransport(profileId, number, region).blockingGet().transport.id
                    customName?.let { api.changeTransportNumber(transportId, number, region, it).blockingGet() }
                } else {
                    api.changeTransportNumber(transportId, number, region, customName).blockingGet()
                }
            }
            val added = response == null
            viewState.setToolbarMenu(R.menu.profile_transport)
            val car = findTransport() ?: return@launchLoading viewState.close()
            response = car
            show(car, fill = true)
            viewState.setAcceptVisible(false)
            if (added) viewState.showVehicleDialog(plate)
        }
    }

    /** Back: hides the plate keyboard where it shows, else leaves the screen. */
    fun onBackPressed(keyboardVisible: Boolean) {
        if (keyboardVisible) viewState.closeKeyboard() else viewState.close()
    }

    fun onBackClick() = viewState.close()

    fun onProfileClick() = viewState.openProfile()

    /** Asks to remove the car: an organization's car names its organization. */
    fun onDeleteClick() {
        val car = response ?: return
        val organization = organization
        if (organization != null) viewState.showDocumentDialog(car.id, organization.id, organization.name)
        else viewState.showDeleteConfirm(car.customName?.takeIf { it.isNotBlank() } ?: plate)
    }

    /** Removes the car; one opened from a debt goes back to the fines, whose list no longer has it. */
    fun onDeleteConfirmed() {
        if (isNew) return
        launchLoading {
            withContext(Dispatchers.IO) { api.deleteTransport(transportId).blockingAwait() }
            if (debtType != null) viewState.showTypeSelectable(TAG_FINES)
            viewState.close()
        }
    }

    /** A policy screen or the URL screen returned: the car's data may have changed. */
    fun onPolicyChanged() {
        if (!isNew) load(fill = false)
    }

    fun onUrlResult() = onPolicyChanged()

    fun onStsClick() = viewState.openStsDetails(transportId)

    fun onAddStsClick() = viewState.openStsEdit(transportId)

    /** The car's PTS, by its own id, where the screen changes it. */
    fun onPtsClick() {
        response?.pts?.let { viewState.openPtsDetails(it.id) }
    }

    fun onAddPtsClick() = viewState.openPtsEdit(transportId)

    fun onDcClick() = viewState.openDcDetails(transportId)

    fun onAddDcClick() = viewState.openDcPreview(transportId)

    /** A new policy for the car: the policy screen with no policy yet. */
    fun onAddPolicyClick() {
        if (plate.isNotEmpty()) viewState.showPolicyInfo(plate, NEW_POLICY_ID)
    }

    fun onPolicyStatusClick(policy: Policy) = viewState.showPolicyInfo(policy.vehiclePlate ?: plate, policy.id)

    fun onOsagoPolicyClick(item: OsagoPolicyItem) = onPolicyStatusClick(item.policy)

    fun onPolicyListItemClick(item: PolicyListItem) {
        item.policies.firstOrNull()?.let(::onPolicyStatusClick)
    }

    /** Renewing a policy: the payment dialog, whose action is the server's OSAGO page. */
    fun onPayPolicyClick(policy: Policy) = launchLoading {
        viewState.showPayPolicy(withContext(Dispatchers.IO) { api.getLinkToOsago().blockingGet().link }, PAY_POLICY_EVENT)
    }

    /** A row's action: a web address opens in the URL screen, any other link as a deep link. */
    fun onActionClick(action: String, clickEvent: String) {
        if (action.startsWith("http://") || action.startsWith("https://")) viewState.openUrl(action)
        else viewState.openDeeplink(action)
    }

    fun onBannerActionClick(action: String, clickEvent: String) = viewState.showPayPolicy(action, clickEvent)

    private fun launchLoading(block: suspend () -> Unit) {
        viewState.showLoading()
        presenterScope.launch {
            try {
                block()
            } catch (e: Exception) {
                viewState.showError(errorPayload(e))
            } finally {
                viewState.hideLoading()
            }
        }
    }

    @Suppress("DEPRECATION")
    private inline fun <reified T : android.os.Parcelable> Bundle.parcelable(key: String): T? =
        if (Build.VERSION.SDK_INT >= 33) getParcelable(key, T::class.java) else getParcelable(key) as? T

    companion object {
        const val ARGUMENT_ID = "argument_id"
        const val ARGUMENT_DEBT_TYPE = "argument_debt_type"
        const val ARGUMENT_FROM_SCREEN = "argument_from_screen"
        const val ARGUMENT_SHOW_ADD_OSAGO_DIALOG = "argument_show_add_osago_dialog"

        /** The main screen's fines tab. */
        private const val TAG_FINES = "tag_fines"

        /** The policy screen's id of a policy not added yet. */
        private const val NEW_POLICY_ID = 0L

        private const val PAY_POLICY_EVENT = "profile_transport_pay_policy"
    }
}
