/*
 * Builds the tabs for a fines registration screen from the launch Bundle, shows them in the view
 * and reports tab taps to analytics. arguments must be assigned before onFirstViewAttach runs.
 * That method shows flavor info, then builds and sets the tabs and the tab mode, then may select
 * the driver-license tab. The built list is kept in registrationItems so that later clicks can be
 * matched to a tab by position.
 */
package ru.syredex.android.registration.inner.fines

import analytics.AnalyticsManager
import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import fines.FinesRegistrationView
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.registration.RegistrationActivity
import ru.syredex.android.registration.RegistrationTabs.Tab
import app.util.FlavorProvider

class FinesRegistrationPresenter constructor(
    private val analyticsManager: AnalyticsManager,
    private val flavorProvider: FlavorProvider
) : BasePresenter<FinesRegistrationView>() {

    /**
     * Stays empty until showItems runs, so any onItemClick before then goes out of range.
     */
    private var registrationItems: List<Tab> = emptyList()

    /**
     * lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var arguments: Bundle

    private fun buildItems(): List<Tab> {
        // getLong returns 0 for a missing key, and takeIf turns that into null, so "no car"
        // reaches Tab.Vehicle as null.
        val carId = arguments.getLong(ARGUMENT_CAR_ID).takeIf { it != 0L }
        val vehicleNumber = arguments.getString(ARGUMENT_VEHICLE_NUMBER)
        val vehicleRegion = arguments.getString(ARGUMENT_VEHICLE_REGION)
        val withUserTransfer = arguments.getBoolean(ARGUMENT_WITH_USER_TRANSFER)

        val registrationItems = mutableListOf<Tab>(
            Tab.Vehicle(RegistrationActivity.RegistrationMode.REGISTRATION, carId, vehicleNumber, vehicleRegion),
            Tab.DriverLicense
        )

        // Without this flag the list has two tabs; with it, three.
        if (withUserTransfer) {
            registrationItems.add(Tab.UserTransfer)
        }

        return registrationItems
    }

    private fun showItems() {
        registrationItems = buildItems()
        viewState.setTabs(registrationItems)
        updateTabLayout()
    }

    /**
     * Position 1 works because buildItems always puts DriverLicense second, after Vehicle.
     */
    private fun selectDlTabIfNeeded() {
        if (arguments.getBoolean(ARGUMENT_IS_NEED_SELECT_DL_TAB)) {
            viewState.selectTab(DL_REGISTRATION_TAB_POSITION)
        }
    }

    private fun updateTabLayout() {
        // Four or more tabs scroll, fewer stay fixed; the three tabs built with user transfer stay
        // fixed.
        if (registrationItems.size >= 4) {
            viewState.setTabMode(TabLayout.MODE_SCROLLABLE)
        } else {
            viewState.setTabMode(TabLayout.MODE_FIXED)
        }
    }

    private fun showFlavorInfo() {
        val flavorInfo = flavorProvider.getFlavorInfo()
        viewState.showFlavorInfo(flavorInfo)
    }

    fun close() {
        viewState.finish()
    }

    fun onItemClick(position: Int) {
        // The when is exhaustive over the three Tab kinds, and each maps to its own fixed
        // analytics event id.
        val eventId = when (registrationItems[position]) {
            is Tab.Vehicle -> 2131952739
            is Tab.DriverLicense -> 2131952738
            is Tab.UserTransfer -> 2131952748
        }

        analyticsManager.sendEvent(eventId)
    }

    /**
     * Tabs are set before the selection step, so selectTab targets a tab that already exists.
     */
    override fun onFirstViewAttach() {
        showFlavorInfo()
        showItems()
        selectDlTabIfNeeded()
    }

    companion object {

        /**
         * Must match DriverLicense's index in buildItems.
         */
        private const val DL_REGISTRATION_TAB_POSITION = 1

        const val ARGUMENT_CAR_ID = "argument_car_id"
        const val ARGUMENT_VEHICLE_REGION = "argument_vehicle_region"
        const val ARGUMENT_VEHICLE_NUMBER = "argument_vehicle_number"
        const val ARGUMENT_WITH_USER_TRANSFER = "argument_with_user_transfer"
        const val ARGUMENT_IS_NEED_SELECT_DL_TAB = "argument_is_need_select_dl_tab"
    }
}
