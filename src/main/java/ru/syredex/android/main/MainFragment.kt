/*
 * Hosts the main screen: a bottom navigation bar built from the presenter's tab list, and a
 * content container where each tab's child fragment is added once and afterwards only hidden or
 * shown. Tab taps go to the presenter, which drives the screen back through the view methods, such
 * as openSection, setCurrentItem and the notification setters. The selected tab index is read in
 * onStop, written into saved state, and restored by setupBottomNavigation when the view is
 * rebuilt. The other view methods turn presenter requests into Android actions: opening URLs,
 * sharing text, starting the deep link activity, showing the rate dialog and finishing the
 * activity.
 */
package ru.syredex.android.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AlertDialog
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem
import com.aurelhubert.ahbottomnavigation.notification.AHNotification
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import base.BaseMvpFragment
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.fines.pager.FinesScreen
import taxes.TaxesFragment
import insurance.InsuranceFragment
import finance.FinanceFragment
import app.ui.binding.MainBinding
import feed.ui.FeedFragment
import dialog.AlertDialogBuilder
import badge.Refreshable
import util.getColor
import util.openExternalUrl
import app.util.shareText

class MainFragment : BaseMvpFragment<MainBinding>(), MainView {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        MainBinding.inflate(inflater, container, false)

    /**
     * Moxy builds the presenter on first access from the app component and loads navigation data
     * into it from the fragment arguments, or from an empty bundle when there are none.
     */
    private val presenter: MainFragmentPresenter by moxyPresenter {
        App.appComponent.mainFragment.apply { loadNavData(arguments ?: Bundle.EMPTY) }
    }

    /**
     * Set only in onStop, so it stays null until the fragment has stopped once; while null,
     * onSaveInstanceState stores nothing and the restore falls back to tab 0.
     */
    private var selectedTab: Int? = null

    /**
     * Called after each tab selection: the insurance and finance tabs resize the window for the
     * keyboard, and every other tag, unknown ones included, pans instead.
     */
    private fun updateSoftInputMode(tag: String) {
        when (tag) {
            "tag_insurance",
            "tag_finance" ->
                activity?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
            else ->
                activity?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_PAN)
        }
    }

    private fun setupBottomNavigation(savedInstanceState: Bundle?) {
        binding.bottomNavigation.apply {
            // Items are added in getTabs() order, so the position the listener receives indexes
            // that same list.
            addItems(presenter.getTabs().map { AHBottomNavigationItem(it.title, it.icon, R.color.color_accent) })

            setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW)

            setNotificationBackgroundColor(getColor(requireContext(), R.color.color_alert))

            // Maps the tapped position to its tag and passes the presenter the tag, the
            // wasSelected flag, the arguments and the current item; returning true accepts the
            // selection.
            setOnTabSelectedListener { position, wasSelected ->
                val tag = presenter.getTabs()[position].tag
                presenter.onTabSelected(wasSelected, tag, arguments ?: Bundle.EMPTY, currentItem, true)
                updateSoftInputMode(tag)
                true
            }

            setUseElevation(false)
            // Without saved state the bar keeps its default item; with saved state but no stored
            // key, tab 0 is used.
            savedInstanceState?.let {
                currentItem = it.getInt(KEY_TAB, 0)
            }
        }
    }

    override fun showBanner(url: String) {
        context?.openExternalUrl(url)
    }

    /**
     * Refreshes the child fragment under this tag if it implements Refreshable; if the fragment is
     * absent or does not implement it, nothing happens.
     */
    override fun showUrl(tag: String) {
        (childFragmentManager.findFragmentByTag(tag) as? Refreshable)?.refresh()
    }

    override fun showDialog(deeplink: String) {
        requireContext().let { startActivity(DeepLinkActivity.createIntent(context = it, link = deeplink)) }
    }

    /**
     * Only reaches the taxes fragment and toggles its FAB; if that tab has not been created yet
     * the call has no effect.
     */
    override fun setBottomBarVisible(visible: Boolean) {
        (childFragmentManager.findFragmentByTag("tag_taxes") as? TaxesFragment)?.setFabVisible(visible)
    }

    override fun setCurrentItem(position: Int, withAnimation: Boolean) {
        binding.bottomNavigation.setCurrentItem(position, withAnimation)
    }

    override fun setBadgeCount(count: Int) {
        binding.bottomNavigation.setNotification(AHNotification.Builder().setText(" ").b(getColor(requireContext(), R.color.white)).build(), count)
    }

    /**
     * Negative indexes are ignored; otherwise the title is shown as notification text on that
     * item.
     */
    override fun showTabTitle(ix: Int, title: String) {
        if (ix >= 0) {
            binding.bottomNavigation.setNotification(title, ix)
        }
    }

    override fun showHint(url: String) {
        context?.let {
            it.shareText(it.getString(R.string.main_camera_hint_title), it.getString(R.string.main_camera_hint, url))
        }
    }

    override fun showRateDialog() {
        // A rejection is reported on any dismissal that did not follow a tap on the confirm button.
        var confirmed = false
        showConfirmDialog(onConfirmClicked = { confirmed = true; presenter.onRateAppClicked() }, onDialogDismissed = { if (!confirmed) presenter.onRateDialogRejected() })
    }

    override fun finishActivity() {
        requireActivity().finish()
    }

    /**
     * Returns true, meaning the press is consumed, only when the activity is the task root, and
     * lets the presenter handle it; otherwise false leaves the press to the caller.
     */
    override fun onBackPressed(): Boolean {
        if (activity?.isTaskRoot == true) {
            presenter.onBackPressed()
            return true
        }

        return false
    }

    /**
     * True for every tab except insurance and finance, the same two tags that updateSoftInputMode
     * sets to resize.
     */
    fun isOtherTab(): Boolean {
        return presenter.getTab() != "tag_insurance" && presenter.getTab() != "tag_finance"
    }

    /**
     * Reloads navigation data from the current arguments and asks the presenter to check the
     * badge.
     */
    fun initPresenter() {
        presenter.loadNavData(arguments ?: Bundle.EMPTY)
        presenter.checkBadge()
    }

    /**
     * The message embeds the action label string. The negative button has no listener, so it only
     * dismisses, which fires the dismiss callback and reports a rejection. The positive button is
     * colored in the show listener because an AlertDialog creates its buttons only when it is
     * shown.
     */
    private fun showConfirmDialog(onConfirmClicked: () -> Unit, onDialogDismissed: () -> Unit) {
        val button = getString(R.string.rate_app_dialog_action)
        val messageRes = getString(R.string.rate_app_dialog_message, button)

        val dialog = AlertDialogBuilder(requireContext())
            .setMessage(messageRes)
            .setPositiveButton(R.string.rate_app_dialog_yes) { _, _ -> onConfirmClicked.invoke() }
            .setNegativeButton(R.string.rate_app_dialog_no, null)
            .setOnDismissListener { onDialogDismissed.invoke() }
            .create()
        val color = getColor(requireContext(), R.color.dialog_positive_button)
        dialog.setOnShowListener { dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(color) }
        dialog.show()
        presenter.onRateDialogShown()
    }

    override fun openSection(tag: String, arguments: Bundle) {
        // Take the tab fragments off, then bring back the one of [tag] or add a new one
        val manager = childFragmentManager.beginTransaction()
        // Every existing tab fragment is hidden in the same transaction, so after commit only the
        // fragment for the target tag is visible.
        presenter.getTabs().mapNotNullTo(mutableListOf<Fragment>()) { childFragmentManager.findFragmentByTag(it.tag) }.forEach(manager::hide)
        val fragment = childFragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            // Unknown tags throw. For fines, a missing target id reads as 0 and a missing settings
            // flag as false. The given arguments are merged into the new fragment's own arguments,
            // or become its arguments if it has none.
            when (tag) {
                "tag_feed" -> FeedFragment()
                "tag_insurance" -> InsuranceFragment.getInstance()
                "tag_finance" -> FinanceFragment.getInstance()
                "tag_fines" -> FinesScreen.newInstance(arguments.getLong("target_item_id"), arguments.getBoolean("is_open_notification_settings", false), arguments)
                "tag_taxes" -> TaxesFragment.getInstance()
                else -> throw IllegalArgumentException("Unknown tag")
            }
                .apply { this@apply.arguments?.putAll(arguments) ?: run { this@apply.arguments = arguments } }
                .let { manager.add(R.id.content, it, tag) }
        } else {
            // An existing fragment is shown as it is, and the new arguments are not applied to it.
            manager.show(fragment)
        }

        manager.commit()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to every child fragment, hidden ones included, so whichever tab made
        // the request receives it.
        childFragmentManager.fragments.forEach { it.onRequestPermissionsResult(requestCode, permissions, grantResults) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBottomNavigation(savedInstanceState)
        // The bar is set up first so that its tabs exist before the presenter opens the root
        // section.
        presenter.setupRootFragment()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The stored index is written before super so it goes into the same bundle.
        selectedTab?.let { outState.putInt(KEY_TAB, it) }
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        selectedTab = binding.bottomNavigation.currentItem
        super.onStop()
    }

    companion object {
        private const val KEY_TAB = "state_selected_tab"
    }
}
