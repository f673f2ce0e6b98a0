/*
 * Presenter for an organization profile screen that loads one organization with its vehicles and
 * turns them into list items for the view. On first attach it reads the id and two feature flags,
 * loads once, then subscribes to STS updates, and each update triggers another load without
 * visible progress. The layout depends on one flag: either a grouped list with an organization
 * item, a transport header, an add item and one item per vehicle, or a single organization item. A
 * successful load stores the organization for later title updates and tracks item counts to decide
 * when list animation is turned on.
 */
package ru.syredex.android.profile.organization

import analytics.AnalyticsManager
import android.content.Context
import android.os.Bundle
import util.flattenWith
import util.formatPlateNumber
import subscription.SubscribeToStsUseCase
import features.FeatureManager
import adapter.AddTransportItem
import adapter.OrganizationItem
import adapter.OrganizationOnlyItem
import adapter.TransportHeader
import adapter.TransportItem
import usecase.DeleteOrganizationUseCase
import usecase.GetOrganizationUseCase
import support.SupportPresenterConnector as PresenterConnector
import support.SupportPresenterOwner
import coroutines.CoroutineDispatcherProvider
import decoration.FlattenOptions
import vehicle.VehicleNumberParser
import view.ProfileOrganizationView
import ru.syredex.android.R
import ru.syredex.android.common.entities.Organization
import ru.syredex.android.common.mvp.moxy.coroutine.BaseCoroutineWithRxPresenter
import ru.syredex.android.profile.entities.Transport

class ProfileOrganizationPresenter(
    private val context: Context,
    private val deleteOrganizationUseCase: DeleteOrganizationUseCase,
    private val getOrganizationUseCase: GetOrganizationUseCase,
    private val subscribeToStsUseCase: SubscribeToStsUseCase,
    private val featureManager: FeatureManager,
    private val analyticsManager: AnalyticsManager,
    coroutineDispatcherProvider: CoroutineDispatcherProvider
) : BaseCoroutineWithRxPresenter<ProfileOrganizationView>(coroutineDispatcherProvider), SupportPresenterOwner {

    /**
     * Must be assigned before onFirstViewAttach, which reads the organization id from it.
     */
    lateinit var arguments: Bundle
    /**
     * Set only by a successful load, so updateTitle throws if it runs before the first load
     * succeeds.
     */
    private lateinit var organization: Organization

    private var organizationId = 0L
    private var isGroupedListEnabled: Boolean = false
    private var isStsOwnerEnabled: Boolean = false

    /**
     * Null until the first grouped load, so that load never turns animation on by itself.
     */
    private var lastItemCount: Int? = null

    /**
     * The flag is passed to onStart, so the initial load can show progress while reloads triggered
     * by STS updates pass false.
     */
    private fun loadOrganization(isVisibleProgress: Boolean) {
        interact(
            getOrganizationUseCase,
            GetOrganizationUseCase.Params(organizationId, isGroupedListEnabled)
        ) {
            onStart(isVisibleProgress)
            onSuccess { result ->
                organization = result.organization
                viewState.setItems(buildItems(result.organization, result.transports))
                // Counts only vehicles, not header or add items, so a count change means a vehicle
                // was added or removed.
                onItemCountChanged(result.transports.size)
            }
        }
    }

    private fun subscribeToSts() {
        interact(subscribeToStsUseCase) {
            onStart(false)
            // Reload silently whenever the STS subscription reports a change
            onNext { loadOrganization(false) }
            onError(false)
            onComplete(false)
        }
    }

    /**
     * Grouped mode example: two vehicles give the organization item, then the flattened group of
     * header, add item and two transport items.
     */
    private fun buildItems(organization: Organization, vehicles: List<Transport>): List<Any?> {
        val items = mutableListOf<Any?>()

        if (isGroupedListEnabled) {
            items.add(OrganizationItem(organization))

            val group = mutableListOf<Any>()
            group.add(TransportHeader)
            group.add(AddTransportItem)
            // The presenter is passed in explicitly because the extension reads its context and
            // STS owner flag.
            group.addAll(vehicles.map { val vehicle = it; vehicle.buildTransportItem(this) })

            items.addAll(group.flattenWith(FlattenOptions()))
        } else {
            items.add(OrganizationOnlyItem(organization))
        }

        return items
    }

    /**
     * Subtitle priority is the vehicle name if not blank, then "brand model" when both are
     * present, then a label for the type detected from the plate, then the formatted STS number,
     * then an empty string.
     */
    private fun Transport.buildTransportItem(presenter: ProfileOrganizationPresenter): TransportItem {
        val number = this.number.orEmpty()
        var subtitle = if (!sts?.brand.isNullOrEmpty() && !sts?.model.isNullOrEmpty()) {
            "${sts?.brand} ${sts?.model}"
        } else ""
        // A null type still gets the auto icon, but it skips the type label and falls through to
        // the STS number.
        val vehicleType = VehicleNumberParser(number).detectType()
        val picture = when (vehicleType) {
            VehicleNumberParser.VehicleType.MOTO -> R.drawable.ic_transport_moto
            VehicleNumberParser.VehicleType.TRAILER -> R.drawable.ic_transport_trailer
            else -> R.drawable.ic_transport_auto
        }
        if (name.isNotBlank()) {
            subtitle = name
        } else if (subtitle.isBlank()) {
            subtitle = if (vehicleType != null) {
                val descriptionResId = when (vehicleType) {
                    VehicleNumberParser.VehicleType.AUTO -> R.string.vehicle_type_auto
                    VehicleNumberParser.VehicleType.MOTO -> R.string.vehicle_type_moto
                    VehicleNumberParser.VehicleType.TRAILER -> R.string.vehicle_type_trailer
                }

                presenter.context.getString(descriptionResId)
            } else {
                sts?.number?.formatPlateNumber() ?: ""
            }
        }
        // With a blank plate the STS number is shown through a format string; with neither, the
        // number is empty.
        val formattedNumber = number.ifBlank {
            sts?.let { presenter.context.getString(R.string.sts_plate_format, it.number.formatPlateNumber()) } ?: ""
        }
        // The owner hint needs both the STS owner mark and the feature flag, and it takes
        // precedence over the hint for a plate with no STS.
        var description =
            if ((sts?.isOwner ?: false) && presenter.isStsOwnerEnabled) {
                presenter.context.getString(R.string.my_insurance_group_hint)
            } else if (number.isNotBlank() && sts == null) {
                presenter.context.getString(R.string.unlinked_vehicle_number_group_hint)
            } else {
                null
            }

        // Only vehicles with a non-empty plate are marked deletable.
        return TransportItem(
            transportId = id,
            picture = picture,
            subtitle = subtitle,
            number = formattedNumber,
            isDeletable = number.isNotEmpty(),
            description = description
        )
    }

    private fun notifyConnector() {
        supportPresenterConnector.openSupport()
    }

    /**
     * In grouped mode, animation is switched on only when a later load returns a different vehicle
     * count, for example 3 then 4, and this code never switches it off again; ungrouped mode
     * always disables it.
     */
    private fun onItemCountChanged(count: Int) {
        if (isGroupedListEnabled) {
            lastItemCount?.let {
                if (it != count) {
                    viewState.setItemAnimationEnabled(true)
                }
            }

            // Updated on every grouped load, including the first, so the next comparison is
            // against the latest count.
            lastItemCount = count
        } else {
            viewState.setItemAnimationEnabled(false)
        }
    }

    /**
     * Must be set before an OrganizationOnlyItem is selected, since notifyConnector uses it.
     */
    override lateinit var supportPresenterConnector: PresenterConnector

    // **********************************************************************************************
    // **********************************************************************************************
    // **********************************************************************************************
    // ***** User Actions
    // **********************************************************************************************
    // **********************************************************************************************
    // **********************************************************************************************

    override fun onItemSelected(item: Any, arguments: Bundle) {
        // Selections of any other item type are ignored.
        when (item) {
            is OrganizationOnlyItem -> notifyConnector()
            is TransportItem -> viewState.openTransport(item.transportId)
            is AddTransportItem -> viewState.openAddTransport(organizationId)
        }
    }

    override fun onRetry() {
        viewState.close()
    }

    override fun updateTitle() {
        viewState.setTitle(organization.name)
    }

    override fun onEditClick() {
        viewState.openEditOrganization()
    }

    /**
     * The analytics event is sent before deletion starts, so it is recorded even if the deletion
     * fails; the view closes only on completion.
     */
    override fun deleteOrganization() {
        analyticsManager.sendEvent(R.string.event_organization_delete)
        interact(deleteOrganizationUseCase, organizationId) {
            onComplete { viewState.close() }
        }
    }

    // **********************************************************************************************
    // **********************************************************************************************
    // **********************************************************************************************
    // ***** Lifecycle Actions
    // **********************************************************************************************
    // **********************************************************************************************
    // **********************************************************************************************

    override fun onFirstViewAttach() {
        // Both feature flags are read before the first load because buildItems and
        // buildTransportItem depend on them.
        organizationId = arguments.getLong("argument_id")
        isStsOwnerEnabled = featureManager.isEnabled(301)
        isGroupedListEnabled = featureManager.isEnabled(386)

        // The first load runs with progress shown, then the subscription is set up for later
        // silent reloads.
        loadOrganization(true)
        subscribeToSts()
    }
}
