/*
 * Builds the registration screen in code: a toolbar, a tab bar and a container below them. The
 * presenter sends the tabs through setTabs. A tab selected by a tap or by selectTab tells the
 * presenter its position and swaps the container's child fragment for that tab's adding screen.
 * The view references are dropped with the view, so calls made without a view keep the tab list
 * and do nothing else.
 */
package fines

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import branora.BranoRaFragment
import com.google.android.material.tabs.TabLayout
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import registration.transfer.UserTransferFragment
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.profile.dl.ProfileDlFragment
import ru.syredex.android.profile.dl.ProfileDlPresenter
import ru.syredex.android.registration.RegistrationTabs.Tab
import ru.syredex.android.registration.inner.fines.FinesRegistrationPresenter

/**
 * The registration: a tab for each kind of document to register by (a car by its plate, a driver
 * licence, the data of another device), each showing that document's adding screen below the tabs.
 */
class FinesRegistrationFragment : MvpAppCompatFragment(), FinesRegistrationView {

    /**
     * The presenter is given the fragment's arguments, or an empty bundle where none were set, as
     * it is created.
     */
    private val presenter: FinesRegistrationPresenter by moxyPresenter {
        App.appComponent.finesRegistration.apply { arguments = this@FinesRegistrationFragment.arguments ?: Bundle.EMPTY }
    }

    private var toolbar: Toolbar? = null
    private var tabLayout: TabLayout? = null
    /**
     * Kept apart from the view so that show() can map a tab position to its tab.
     */
    private var tabs: List<Tab> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val toolbar = Toolbar(context).apply {
            setTitle(R.string.title_registration)
            setNavigationIcon(R.drawable.ic_close)
            setNavigationOnClickListener { presenter.close() }
        }
        val tabLayout = TabLayout(context)
        this.toolbar = toolbar
        this.tabLayout = tabLayout
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar)
            addView(tabLayout)
            // show() puts each tab's screen in this container, and setTabs checks it for a screen
            // that is already there.
            addView(FrameLayout(context).apply { id = R.id.registrationTabContainer })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        toolbar = null
        tabLayout = null
    }

    override fun setTabs(tabs: List<Tab>) {
        this.tabs = tabs
        val tabLayout = tabLayout ?: return
        // The old listener and tabs go first, so a repeated setTabs doesn't stack listeners or
        // leave tabs from an earlier list.
        tabLayout.clearOnTabSelectedListeners()
        tabLayout.removeAllTabs()
        // false: adding a tab doesn't select it, so no screen is shown until a tab is selected.
        tabs.forEach { tabLayout.addTab(tabLayout.newTab().setText(titleOf(it)), false) }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                presenter.onItemClick(tab.position)
                show(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        // Where the fragment manager already holds a tab screen, as after the view was recreated,
        // that screen stays; otherwise the first tab is selected and shown.
        if (childFragmentManager.findFragmentById(R.id.registrationTabContainer) == null) selectTab(0)
    }

    override fun selectTab(position: Int) {
        val tabLayout = tabLayout ?: return
        // Selecting the tab that is already selected fires only onTabReselected, which does
        // nothing, so that case calls show directly; a position with no tab does nothing.
        if (tabLayout.selectedTabPosition == position) show(position) else tabLayout.getTabAt(position)?.select()
    }

    override fun setTabMode(mode: Int) {
        tabLayout?.tabMode = mode
    }

    override fun showFlavorInfo(flavorInfo: String) {
        toolbar?.subtitle = flavorInfo
    }

    override fun finish() {
        activity?.finish()
    }

    private fun titleOf(tab: Tab) = getString(
        when (tab) {
            is Tab.Vehicle -> R.string.vehicle_type_auto
            is Tab.DriverLicense -> R.string.profile_dl_title
            is Tab.UserTransfer -> R.string.user_transfer_dialog_title
        }
    )

    private fun show(position: Int) {
        // A position past the end of tabs throws here.
        val fragment: Fragment = when (val tab = tabs[position]) {
            is Tab.Vehicle -> BranoRaFragment.newInstance(
                tab.mode, tab.carId, tab.vehicleNumber, tab.vehicleRegion, isRegistrationFlow = true
            )
            is Tab.DriverLicense -> ProfileDlFragment.newInstance(-1).apply { requireArguments().putBoolean(ProfileDlPresenter.ARGUMENT_REGISTRATION, true) }
            is Tab.UserTransfer -> UserTransferFragment()
        }
        // replace removes the previous tab's screen from the container before this one is added.
        childFragmentManager.beginTransaction().replace(R.id.registrationTabContainer, fragment).commit()
    }
}
