/*
 * Renders the fines pager screen as a Moxy view: the presenter is seeded from the fragment
 * arguments, then drives the toolbar, tabs, count block, empty states and dialogs through
 * FinesPagerView callbacks. setupViews links the ViewPager to a FinesPagerAdapter and reports each
 * page change as a selected tab id, while selectTabById and setTabs flow the other way. The
 * selected tab id is kept across recreation in the saved-state bundle.
 */
package ru.syredex.android.fines.pager

import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager
import app.adding.BottomAddingDialog
import app.animation.AnimationWithTimerHandler
import app.animation.AnimationWithTimerSupport
import app.dialog.ErrorDialog
import app.loading.LoadingDialog
import base.BaseMvpFragment
import permission.PermissionRequestDialog
import app.review.ReviewDialog
import app.ui.binding.FragmentFinesPagerBinding
import app.util.formatGroupedNumber
import app.util.getErrorMessage
import app.util.hasNotificationId
import app.util.showToastMessage
import finespager.FinesPagerView
import badge.Refreshable
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.managers.review.Result
import ru.syredex.android.main.popup.CustomBottomDialogFragment
import ru.syredex.android.profile.top.ProfilePresenter

/**
 * Shared with FinesScreen, which writes this key and the next one into the arguments.
 */
internal const val ARG_TARGET_ITEM_ID = "target_item_id"

internal const val ARG_IS_OPEN_NOTIFICATION_SETTINGS = "is_open_notification_settings"

private const val ARG_IS_FROM_REGISTRATION = "is_from_registration"

private const val ARG_EXTRA_PAYMENT_FROM_SUCCESS = "extra_payment_from_success"

private const val EXTRA_TAB_ID = "tab_id"

private const val REQUEST_KEY_BOTTOM_ADDING = "request_key_bottom_adding"

private const val ARG_BOTTOM_ADDING_RESULT = "arg_bottom_adding_result"

class FinesPagerFragment : BaseMvpFragment<FragmentFinesPagerBinding>(), FinesPagerView, Refreshable,
	AnimationWithTimerHandler by AnimationWithTimerSupport() {

	private lateinit var tabAdapter : FinesPagerAdapter

	private var animator: ValueAnimator? = null

	/**
	 * Runs when the presenter is first created and seeds it from the arguments; a missing target
	 * id falls back to the ALL type value, and missing flags read as false.
	 */
	private val presenter by moxyPresenter {
		val presenter = App.appComponent.finesPager
		arguments?.let {
			presenter.setSelectedTabId(it.getLong(
				ARG_TARGET_ITEM_ID,
				FineTabItem.Type.ALL.value.toLong()
			))
			presenter.setPromoVisible(it.getBoolean(ARG_IS_OPEN_NOTIFICATION_SETTINGS))
			presenter.setTabsEnabled(it.getBoolean(ARG_IS_FROM_REGISTRATION))
			presenter.setBonusesEnabled(it.getBoolean(ARG_EXTRA_PAYMENT_FROM_SUCCESS))
			presenter.setDialogShown(it.hasNotificationId())
		}
		presenter
	}

	override fun createBinding(
		inflater: LayoutInflater,
		container: ViewGroup?
	): FragmentFinesPagerBinding {
		return FragmentFinesPagerBinding.inflate(inflater ,container, false)
	}

	override fun scrollCurrentListToTop() {
		// Works only on a page the adapter has cached; if the current page is not instantiated,
		// the null checks end the chain and nothing happens.
		tabAdapter.getCachedFragment(binding.viewPager.currentItem)?.presenter?.onTabReselected()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// A saved tab id, written in onSaveInstanceState, replaces the one seeded from the
		// arguments.
		savedInstanceState?.let {
			presenter.setSelectedTabId(it.getLong(EXTRA_TAB_ID, FineTabItem.Type.ALL.value.toLong()))
		}
	}

	override fun onHiddenChanged(isHidden: Boolean) {
		super.onHiddenChanged(isHidden)
		// Covers being shown again after hide, which onResume does not see; onResume checks only
		// while the fragment is visible.
		if (!isHidden) {
			presenter.checkReviewPrompt()
		}
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			R.id.soon_fines -> {
				presenter.onHelpClick()
				true
			}
			R.id.add -> {
				showBottomAddingDialog()
				true
			}
			else -> super.onOptionsItemSelected(item)
		}
	}

	override fun onResume() {
		super.onResume()
		presenter.resetSyncFlags()
		presenter.subscribeFineCountUpdates()
		if (isVisible) {
			presenter.checkReviewPrompt()
		}
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putLong(EXTRA_TAB_ID, presenter.getSelectedTabIdValue())
	}

	override fun onDestroyView() {
		cancelAnimations()
		animator = null
		super.onDestroyView()
	}

	/**
	 * Moves the view down 24 px and back every 1500 ms, forever; the previous animator is
	 * cancelled first, so repeated calls from updateEmptyViews do not stack two animations on one
	 * view.
	 */
	private fun startPulseAnimation(view: View) {
		animator?.cancel()
		animator = ValueAnimator.ofFloat(0f, 24f, 0f)
			.withRepeatAnimation()
			.apply {
				interpolator = AccelerateDecelerateInterpolator()
				repeatMode = ValueAnimator.RESTART
				repeatCount = ValueAnimator.INFINITE
				duration = 1_500
				addUpdateListener {
					val progress = it.animatedValue as Float
					view.translationY = progress
				}
			}.also { it.start() }
	}

	private fun showBottomAddingDialog() {
		BottomAddingDialog
			.newInstance(R.string.dialog_adding_document_message)
			.show(parentFragmentManager, null)
	}

	private fun registerResultListeners() {
		// Bound to this fragment as lifecycle owner, on the same parent fragment manager that the
		// bottom adding dialog is shown on.
		parentFragmentManager.setFragmentResultListener(REQUEST_KEY_BOTTOM_ADDING, this) { _, bundle ->
			val result = if (Build.VERSION.SDK_INT >= 33) {
				bundle.getParcelable(ARG_BOTTOM_ADDING_RESULT, ProfilePresenter.AddingResult::class.java)
			} else {
				@Suppress("DEPRECATION")
				bundle.getParcelable<Parcelable>(ARG_BOTTOM_ADDING_RESULT) as? ProfilePresenter.AddingResult
			}
			result?.let(presenter::onDocumentAdded)
		}
	}

	override fun onRetry() {
		presenter.onRefreshRequested()
	}

	override fun showBottomDialog(data: CustomBottomDialogFragment.Data) {
		CustomBottomDialogFragment.newInstance(data)
			.show(childFragmentManager, "")
	}

	override fun openDeepLink(payload: Bundle) {
		context?.let { it.showToastMessage(getErrorMessage(payload, it)) }
	}

	override fun showErrorDialog() {
		ErrorDialog.create(
			title = getString(R.string.external_dialog_title),
			message = getString(R.string.external_dialog_text)
		).show(childFragmentManager, null)
	}

	override fun setBackButtonVisible(isVisible: Boolean) {
		binding.toolbar.apply {
			if (isVisible) setNavigationOnClickListener { activity?.onBackPressed() }
			else navigationIcon = null
		}
	}

	override fun updateEmptyViews(itemCount: Int, isSynced: Boolean) {
		// Example: itemCount 0 and not synced shows flEmptyView; 0 and synced shows
		// flEmptyViewTest; 1 hides the tabs and both empty views; 2 or more shows the tabs.
		binding.tabLayout.apply {
			isVisible = itemCount > 1
		}
		binding.flEmptyView.apply {
			isVisible = itemCount == 0 && !isSynced
		}
		binding.flEmptyViewTest.isVisible = itemCount == 0 && isSynced
		startPulseAnimation(binding.layoutAddFine.flCountFines)
	}

	/**
	 * This, showFinesCount and showCountShimmer toggle between the shimmer and the count text;
	 * here the text becomes a fixed string instead of a number.
	 */
	override fun showCountPlaceholder() {
		binding.layoutCount.apply {
			flShimmer.isVisible = false
			tvCount.isVisible = true
			tvCount.setText(R.string.fine_no_budget)
		}
	}

	override fun setOrganizationFabVisible(isVisible: Boolean) {
		binding.layoutFabs.fabOrganization.isVisible = isVisible
	}

	override fun showFinesCount(count: Long) {
		binding.layoutCount.apply {
			tvCount.text = count.formatGroupedNumber()
			flShimmer.isVisible = false
			tvCount.isVisible = true
		}
	}

	override fun setupViews() {
		tabAdapter = FinesPagerAdapter(childFragmentManager)
		binding.toolbar.apply {
			inflateMenu(R.menu.main_menu)
			setOnMenuItemClickListener(::onOptionsItemSelected)
			registerResultListeners()
		}
		binding.layoutCount.apply {
			root.setOnClickListener { presenter.onSyncResultRetry() }
		}
		binding.layoutFabs.apply {
			fabFine.setOnClickListener { presenter.onActionSelected(R.id.actionTax) }
			fabDocument.setOnClickListener { presenter.onActionSelected(R.id.actionDrivingLicense) }
			fabCar.setOnClickListener { presenter.onActionSelected(R.id.actionVehicleCert) }
			fabOrganization.setOnClickListener { presenter.onActionSelected(R.id.actionOrganization) }
		}
		binding.layoutAddFine.btnAddFine.setOnClickListener { presenter.onActionSelected(R.id.actionTax) }
		binding.viewPager.apply {
			// Keeps three pages on each side alive, so their fragments stay in the adapter cache
			// that scrollCurrentListToTop reads.
			offscreenPageLimit = 3
			adapter = tabAdapter
			addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
				override fun onPageSelected(position: Int) {
					val tabId = tabAdapter.getTabItemId(position)
					presenter.setSelectedTabId(tabId)
				}
			})
		}
		binding.tabLayout.apply {
			// Tabs start hidden and are filled from the adapter's page titles by
			// setupWithViewPager; updateEmptyViews shows them once there are two or more items.
			removeAllTabs()
			isVisible = false
			setupWithViewPager(binding.viewPager)
		}
	}

	override fun showReviewDialog(reviewInfo: Result.ReviewSuccess) {
		ReviewDialog.newInstance(reviewInfo).show(childFragmentManager, null)
	}

	override fun selectTabById(tabId: Long) {
		// The ALL id maps to -1 and leaves the current page unchanged; any other id goes to its
		// tab, or to the adapter's ALL-value fallback position when no tab has it.
		val position = if (tabId != FineTabItem.Type.ALL.value.toLong()) {
			tabAdapter.findPositionByTabId(tabId)
		} else {
			-1
		}
		if (position != -1) {
			binding.viewPager.currentItem = position
		}
	}

	override fun setContentVisible(isVisible: Boolean) {
		binding.apply {
			if (isVisible) {
				layoutCount.root.isVisible = true
				tvTitle.isVisible = true
			} else {
				layoutCount.root.isVisible = false
				tvTitle.isVisible = false
				// Hiding also puts the menu title on the toolbar; showing again does not change
				// the title back.
				toolbar.setTitle(R.string.main_title_menu)
			}
		}
	}

	override fun showCountShimmer() {
		binding.layoutCount.apply {
			flShimmer.isVisible = true
			tvCount.isVisible = false
		}
	}

	override fun setTabs(fineTabItems: List<FineTabItem>, showCounts: Boolean) {
		// setTabItems notifies the adapter, so the linked TabLayout rebuilds its tabs from the new
		// titles before the badges are set below.
		tabAdapter.setTabItems(fineTabItems)
		val tabLayout = binding.tabLayout
		// The range includes tabCount, where getTabAt returns null, so that last step sets
		// nothing; a tab gets a badge only when getCount returns a value for showCounts.
		for (index in 0..tabLayout.tabCount) {
			val tab = binding.tabLayout.getTabAt(index)
			tab?.let {
				fineTabItems[index].getCount(showCounts)?.toInt()?.let { count -> it.orCreateBadge.number = count }
			}
		}
	}

	override fun startShimmer() {
		binding.layoutFabs.fabShimmer.startShimmer()
	}

	override fun showHintDialog() {
		PermissionRequestDialog().show(childFragmentManager, null)
	}

	override fun showFeedbackDialog() {
		LoadingDialog.dismiss(childFragmentManager)
	}

	override fun showPromoDialog() {
		LoadingDialog.show(childFragmentManager)
	}
}
