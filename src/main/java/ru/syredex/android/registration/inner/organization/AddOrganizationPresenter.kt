/*
 * Runs a screen for finding and adding an organization: queries of three or more characters go to
 * the search use case, and the result becomes list items for the view. A new search disposes the
 * handle of the previous one, resets the list and progress, then fills the list with organization
 * rows, a support row or an error row. Tapping an organization reads it from the tap's Bundle and
 * sends it to the add use case, along with the transport id that readArguments stored earlier. On
 * success, fine sync is flagged and the view closes, and readArguments must run before a pick for
 * the transport id to be included.
 */
package ru.syredex.android.registration.inner.organization

import adapter.HeaderItem
import analytics.AnalyticsManager
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import api.ApiException
import coroutines.CoroutineDispatcherProvider
import features.FeatureManager
import items.DividerItem
import items.ErrorItem
import items.OrganizationItem
import items.SearchPlaceholderItem
import items.SupportItem
import organizations.AddOrganizationView
import ru.syredex.android.R
import ru.syredex.android.common.entities.Organization
import ru.syredex.android.common.mvp.moxy.coroutine.BaseCoroutineWithRxPresenter
import support.SupportPresenterConnector
import support.SupportPresenterConnectorHolder
import sync.FineSyncModel
import usecases.AddOrganizationUseCase
import usecases.SearchOrganizationsUseCase
import util.flattenWith
import util.orThrow

class AddOrganizationPresenter constructor(
    private val resources: Resources,
    private val searchOrganizationsUseCase: SearchOrganizationsUseCase,
    private val addOrganizationUseCase: AddOrganizationUseCase,
    private val fineSyncModel: FineSyncModel,
    private val analyticsManager: AnalyticsManager,
    private val featureManager: FeatureManager,
    coroutineDispatcherProvider: CoroutineDispatcherProvider
) : BaseCoroutineWithRxPresenter<AddOrganizationView>(coroutineDispatcherProvider),
    SupportPresenterConnectorHolder {

    /**
     * Handle of the latest search, disposed before each new search and in onDestroy.
     */
    private var searchDisposable: u6.c_2? = null
    /**
     * Null unless readArguments found a nonzero id; it becomes transportId in the add request.
     */
    private var attachTransportId: Long? = null

    /**
     * Must be assigned before a SupportItem is tapped, or onSupportSelected throws.
     */
    override lateinit var supportPresenterConnector: SupportPresenterConnector

    /**
     * Uses the same three-character threshold as onSearchQuery: "ab" disables the button and "abc"
     * enables it.
     */
    fun updateSearchEnabled(query: String) {
        viewState.setSearchButtonEnabled(query.length >= 3)
    }

    fun onItemClick(item: Any, arguments: Bundle) {
        when (item) {
            is OrganizationItem -> onOrganizationPicked(arguments)
            is SupportItem -> onSupportSelected()
            is ErrorItem -> viewState.handleErrorItemClick()
        }
    }

    /**
     * Shorter queries are ignored here, but searchOrganizations itself does no length check.
     */
    fun onSearchQuery(query: String) {
        if (query.length >= 3) {
            searchOrganizations(query)
        }
    }

    fun searchOrganizations(query: String) {
        analyticsManager.sendEvent(2131952409)

        // Disposing the previous search keeps a late result from overwriting the newer one.
        searchDisposable?.dispose()

        searchDisposable =
            searchOrganizationsUseCase.search(query).w(object : N6.c_2<List<Organization>>() {
                // This override clears the list and shows progress via resetItems.
                override fun b() = resetItems()

                override fun onSuccess(organizations: List<Organization>) {
                    viewState.setSearchButtonEnabled(true)
                    viewState.setProgressVisible(false)
                    viewState.setItems(
                        buildOrganizationItems(organizations, query)
                    )
                }

                override fun onError(e: Throwable) {
                    // An ApiException shows the generic ErrorItem; any other failure shows a
                    // SupportItem carrying the default alert title and the query.
                    val errorViewState = if (e is ApiException) {
                        ErrorItem
                    } else {
                        SupportItem(
                            resources.getString(R.string.alert_default_title),
                            query
                        )
                    }

                    viewState.setSearchButtonEnabled(true)
                    viewState.setProgressVisible(false)
                    viewState.setItems(listOf(errorViewState))
                }
            })
    }

    /**
     * With no results, a single SupportItem carrying the query is shown instead of an empty list.
     */
    private fun buildOrganizationItems(list: List<Organization>, query: String): List<Any> {
        return if (list.isEmpty()) {
            listOf(SupportItem(query = query))
        } else {
            // Feature flag 352 selects the grouped layout with headers; otherwise the list is
            // flat, joined with DividerItem.
            if (featureManager.isEnabled(352)) {
                buildOrganizationsAndDetails(list)
            } else {
                list.map { organization -> OrganizationItem(organization) }.flattenWith(DividerItem)
            }
        }
    }

    /**
     * Example: results of types 1, 4 and 2 give the various-org header with the type 1 and 2 rows,
     * then the various-fines header with the type 4 row. A group with no rows gets no header.
     */
    private fun buildOrganizationsAndDetails(organizations: List<Organization>): List<Any> =
        mutableListOf<Any>().apply {
            val organizationItems = organizations.map { organization -> OrganizationItem(organization) }
            // Organizations of type 4 are listed separately under their own header
            val organizationDetailsItems = organizationItems.filter { item -> item.organization.type == 4 }
            val allItems = organizationItems - organizationDetailsItems.toSet()

            if (allItems.isNotEmpty()) {
                val title = resources.getString(R.string.registration_various_org_title)
                add(HeaderItem(title = title, icon = R.drawable.ic_important))
                addAll(allItems.flattenWith(DividerItem))
            }

            if (organizationDetailsItems.isNotEmpty()) {
                val title =
                    resources.getString(R.string.registration_various_fines_title)
                add(HeaderItem(title = title, icon = R.drawable.ic_important))
                addAll(organizationDetailsItems.flattenWith(DividerItem))
            }
        }

    /**
     * Disables search and shows progress while a request runs; the success and error paths undo
     * both.
     */
    private fun resetItems() {
        viewState.setSearchButtonEnabled(false)
        viewState.setProgressVisible(true)
        viewState.setItems(emptyList())
        viewState.onSearchStarted()
    }

    /**
     * Disposes before super so that no search callback reaches a presenter being torn down.
     */
    override fun onDestroy() {
        searchDisposable?.dispose()
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        analyticsManager.sendEvent(2131952175)

        viewState.initViews()
        // Shows a placeholder until the first search replaces the list.
        viewState.setItems(listOf(SearchPlaceholderItem))
    }

    fun readArguments(arguments: Bundle) {
        // A missing key reads as 0, which is stored as null.
        attachTransportId =
            arguments.getLong("argument_attach_transport_id").takeIf { it != 0L }
    }

    private fun onOrganizationPicked(arguments: Bundle) {
        analyticsManager.sendEvent(2131952406)

        // From API 33 the typed getParcelable is used; older versions read an untyped Parcelable
        // and safe-cast it, which gives null if the type differs.
        val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("organization", Organization::class.java)
        } else {
            arguments.getParcelable<Parcelable>("organization") as? Organization
        }
        val organization = parcelable.orThrow()

        // Copies the picked organization's fields and adds the stored transport id, which may be
        // null.
        val params = AddOrganizationUseCase.Params(
            organization.type,
            organization.name,
            organization.inn,
            organization.kpp,
            organization.address,
            organizationId = organization.id,
            transportId = attachTransportId
        )
        interact(addOrganizationUseCase, params) {
            onSuccess {
                analyticsManager.sendEvent(2131952176)

                // Marks fines as needing sync before closing, so the added organization's fines
                // get fetched.
                fineSyncModel.setNeedsSync(newStatus = true)

                viewState.showOrganizationAdded()
                viewState.close()
            }
            // On failure only an analytics event is sent, and the screen stays open.
            onFailure {
                analyticsManager.sendEvent(2131952174)
            }
        }
    }

    private fun onSupportSelected() {
        // Logs the support tap, then hands off to the connector to open support.
        analyticsManager.sendEvent(2131952410)
        supportPresenterConnector.openSupport()
    }

    companion object
}
