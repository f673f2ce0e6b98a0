/*
 * Shows a scrolling feed of widgets and acts as the view for a Moxy presenter. User actions such
 * as toolbar taps, pull-to-refresh, retry, item clicks and scroll positions go to the presenter.
 * The presenter calls back through the FeedView methods to submit widgets, switch between shimmer,
 * empty and list states, update badges and the support counter, and open screens or dialogs.
 * Results from dialogs and other activities arrive through fragment result listeners, an activity
 * result contract and the link launcher, and each one is passed to the presenter, sometimes as a
 * forced widget reload. A second support presenter is attached to the feed presenter at creation.
 */
package feed.ui

import android.animation.Animator
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseMvpFragment
import browser.BrowserOpener
import car.AddCarDialog
import com.airbnb.lottie.LottieAnimationView
import confirm.ConfirmDialog
import databinding.FragmentFeedBinding
import decoration.SpacingItemDecoration
import app.profile.menu.DocumentType
import feedback.FeedbackDialog
import dialogs.InfoDialog
import moxy.ktx.moxyPresenter
import osago.OsagoSettingsDialog
import plates.VehiclePlatesDialog
import policy.CarPickerDialog
import policy.PolicyDialog
import popup.PopupDialog
import app.review.ReviewDialog
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.managers.review.Result
import ru.syredex.android.common.ui.adapter.SnappyLinearLayoutManager
import ru.syredex.android.common.ui.webview.FullscreenWebViewActivity
import ru.syredex.android.common.ui.widget.RefreshHeaderView
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.feed.notifications.user.UserNotificationsContract
import ru.syredex.android.main.popup.v2.item.core.ScreenPopup
import ru.syredex.android.osago.settings.OsagoWidgetSettingsArgs
import ru.syredex.android.profile.ProfileMenuActivity
import ru.syredex.android.profile.top.ProfilePresenter
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.syredex.android.support.SupportPresenter
import ru.syredex.android.taxes.add.TaxDocType
import ru.syredex.android.taxes.add.combo.AddTaxDocsActivity
import ru.syredex.android.uin.RenbeLixActivity
import app.util.UrlLauncher
import app.util.formatGroupedNumber
import util.getColor
import vehicles.CarSelectDialog
import widgets.FeedAdapter

class FeedFragment : BaseMvpFragment<FragmentFeedBinding>(), FeedView {

    /**
     * Created lazily by moxyPresenter. When the fragment has no arguments, Bundle.EMPTY is passed,
     * so applyArguments never receives null.
     */
    private val presenter by moxyPresenter { App.appComponent.feed.apply { applyArguments(arguments ?: Bundle.EMPTY) } }

    private val supportPresenter by moxyPresenter { App.appComponent.support }

    /**
     * The Boolean the contract returns is not used. Any result, true or false, ends in the same
     * presenter.onNotificationsResult call.
     */
    private val launcher = registerForActivityResult(UserNotificationsContract()) { onBoolResult(it) }

    /**
     * Assigned in onCreate. If it is still null, openLink silently does nothing because of the
     * safe call.
     */
    private var linkOpener: UrlLauncher? = null

    /**
     * Assigned in setupWidgetsList. Calling submitWidgets before the views are set up would throw,
     * because the lateinit property is not yet initialized.
     */
    private lateinit var adapter: FeedAdapter

    /**
     * Built by setupPullToRefreshView. setupViews calls that before setupRefreshLayout, which
     * reads this field, so swapping the two calls would hit an uninitialized lateinit.
     */
    private lateinit var pullToRefreshView: RefreshHeaderView

    private fun onBoolResult(result: Boolean) = presenter.onNotificationsResult()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentFeedBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        SupportPresenter.attach(supportPresenter, presenter)
        // Any activity result that comes back through this launcher forces a widget reload through
        // onActivityResult.
        linkOpener = UrlLauncher(this) { onActivityResult(it) }

        // These Fragment extension listeners register on the parent fragment manager with this
        // fragment as lifecycle owner, so results under these keys are delivered only while the
        // fragment is at least started.
        setFragmentResultListener(WIDGET_LIST_REQUEST_KEY) { _, bundle ->
            val hasUpdates = bundle.getBoolean(WIDGET_LIST_EXTRA_KEY)
            // A bundle without the extra reads as false, so no reload happens.
            if (hasUpdates) presenter.loadWidgets(force = true)
        }

        setFragmentResultListener(CHOOSE_VEHICLE_PLATE_REQUEST_KEY) { _, bundle ->
            presenter.onVehiclePlateChosen(bundle)
        }

        setFragmentResultListener(ADD_POLICY_REQUEST_KEY) { _, _ ->
            presenter.onPolicyAdded()
        }
    }

    /**
     * Order matters: the pull-to-refresh header must exist before setupRefreshLayout hands it to
     * the refresh layout.
     */
    override fun View.setupViews() {
        this@FeedFragment.setupToolbar()
        setupWidgetsList()
        setupPullToRefreshView()
        setupRefreshLayout()
        setupSupportButton()

        // Retry from the empty state always bypasses any cached state by forcing the load.
        binding.layoutEmpty.btnRetry.setOnClickListener { presenter.loadWidgets(force = true) }
    }

    private fun setupToolbar() = binding.toolbar.run {
        navigationIcon = null
        // The menu must be inflated before the findItem lookups below, or they would find nothing.
        inflateMenu(2131689473)
        setOnMenuItemClickListener(::onOptionsItemSelected)

        // Called on every view setup. Registering the same request key again replaces the previous
        // listener rather than adding a second one.
        registerBottomAddingListener()

        // Taps on an item's action view are handled by that view and never reach the menu click
        // listener, so the same presenter calls are wired here directly.
        menu.findItem(R.id.menu_support).actionView?.setOnClickListener { presenter.onSupportClick() }
        menu.findItem(R.id.menu_settings).actionView?.setOnClickListener { presenter.onSettingsClick() }
    }

    private fun onActivityResult(result: ActivityResult) = presenter.loadWidgets(force = true)

    /**
     * Returns true so onOptionsItemSelected reports the item as handled.
     */
    private fun showInfoDialog(): Boolean {
        InfoDialog.newInstance("", getString(2131952192), getString(R.string.common_ok))
            .show(parentFragmentManager, null)
        return true
    }

    private fun onSupportMenuClick(): Boolean {
        presenter.onSupportClick()
        return true
    }

    /**
     * When the fragment is detached, context is null and nothing starts, but the tap is still
     * reported as handled.
     */
    private fun openRenbeLix(): Boolean {
        context?.let { context ->
            startActivity(RenbeLixActivity.createIntent(context))
        }

        return true
    }

    private fun openWidgetSettings(): Boolean {
        presenter.onSettingsClick()
        return true
    }

    private fun registerBottomAddingListener() {
        parentFragmentManager.setFragmentResultListener(BOTTOM_ADDING_REQUEST_KEY, this) { _, bundle ->
            val result = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable(BOTTOM_ADDING_RESULT_KEY, ProfilePresenter.AddingResult::class.java)
            } else {
                bundle.getParcelable<Parcelable>(BOTTOM_ADDING_RESULT_KEY) as? ProfilePresenter.AddingResult
            }
            if (result != null) presenter.onAddingResult(result)
        }
    }

    private fun setupSupportButton() {
        binding.layoutSupport.root.setOnClickListener { presenter.onSupportCounterClick() }
    }

    private fun setupPullToRefreshView() {
        // requireContext throws when the fragment is not attached. This runs during view setup,
        // when it is attached.
        pullToRefreshView = RefreshHeaderView(requireContext()).apply {
            setType(RefreshHeaderView.Type.FEED)
        }
    }

    private fun setupRefreshLayout() = binding.refreshLayout.run {
        H { presenter.onRefresh() }
        I(pullToRefreshView)
        F(2F)
    }

    private fun setupWidgetsList() {
        // The custom duration (1500 ms) and interpolator are set on the layout manager, which
        // handles smoothScrollToPosition calls such as scrollToTop.
        val linearLayoutManager = SnappyLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false).apply {
            setScrollDuration(duration = 1500)
            setScrollInterpolator(interpolator = DecelerateInterpolator(2.5F))
        }

        // Item clicks go straight to presenter.clickItem.
        adapter = FeedAdapter(presenter::clickItem)

        binding.rvWidgets.run {
            layoutManager = linearLayoutManager
            // The qualifier is required. Inside run on the RecyclerView, a bare adapter would
            // refer to the RecyclerView's own property and assign it to itself.
            adapter = this@FeedFragment.adapter
            addItemDecoration(SpacingItemDecoration(resources.getDimensionPixelSize(2131166678)))
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // This fires on every scroll step, so the presenter receives the full visible
                    // range many times during one fling.
                    reportVisibleWidgets(recyclerView)
                }
            })
        }
    }

    /**
     * The result of this launch comes back through the launcher field's callback into
     * onBoolResult.
     */
    override fun openLinkWithHandler(url: String) {
        launcher.launch(url)
    }

    override fun showFeedbackDialog() {
        FeedbackDialog().show(parentFragmentManager, null)
    }

    override fun openLink(url: String) {
        linkOpener?.open(requireContext(), url)
    }

    override fun showPlatesDialog(vehiclePlates: List<String>) {
        VehiclePlatesDialog.newInstance(vehiclePlates).show(parentFragmentManager, null)
    }

    override fun showReview(reviewInfo: Result.ReviewSuccess) {
        // Unlike the other dialogs, this one is shown on the child fragment manager.
        ReviewDialog.newInstance(reviewInfo).show(childFragmentManager, null)
    }

    /**
     * A null popup is a no-op.
     */
    override fun showPopup(popup: ScreenPopup?) {
        if (popup != null) {
            PopupDialog.newInstance(popup.item, popup.place, popup.screen).show(parentFragmentManager, "")
        }
    }

    override fun scrollToTop() = binding.rvWidgets.smoothScrollToPosition(0)

    override fun showConfirmDialog() {
        ConfirmDialog
            .newInstance(getString(2131951911),
                getString(2131951908))
            .show(parentFragmentManager, null)
    }

    /**
     * Visible positions are reported right after submission, so the presenter gets them without
     * waiting for the user to scroll.
     */
    override fun submitWidgets(widgets: List<Any>) = adapter.run {
        submitList(widgets)
        notifyDataSetChanged()
        reportVisibleWidgets(binding.rvWidgets)
    }

    /**
     * The list is hidden only while the shimmer shows. For example, with isShimmerVisible false,
     * the list, the empty layout and the message all stay visible and the shimmer is hidden.
     * Pull-to-refresh is stopped and disabled in both cases.
     */
    override fun showEmptyState(imageDrawable: Int, text: String, isShimmerVisible: Boolean) = binding.run {
        layoutEmpty.ivIcon.setImageResource(imageDrawable)
        layoutEmpty.tvMessage.text = text

        rvWidgets.isVisible = !isShimmerVisible
        setRefreshing(false)
        refreshLayout.setEnabled(false)
        layoutEmpty.root.isVisible = true
        layoutShimmer.root.isVisible = isShimmerVisible

        if (isShimmerVisible) {
            layoutShimmer.shimmerLargeFirst.shimmer.a()
            layoutShimmer.shimmerLargeSecond.shimmer.a()
            layoutShimmer.shimmerSmallFirst.shimmer.a()
            layoutShimmer.shimmerSmallSecond.shimmer.a()
            layoutShimmer.shimmerSmallThird.shimmer.a()
        }
    }

    /**
     * Only the hidden branch sets a toolbar title and color. Showing the title again does not
     * clear that toolbar title.
     */
    override fun setTitleVisible(isVisible: Boolean) = binding.run {
        if (isVisible) {
            layoutSupport.root.isVisible = true
            tvTitle.isVisible = true
        } else {
            layoutSupport.root.isVisible = false
            tvTitle.isVisible = false

            toolbar.setTitle(2131951714)
            toolbar.setTitleTextColor(getColor(toolbar.context, 2131100574))
        }
    }

    override fun setFilterVisible(isVisible: Boolean) {
        // The safe call makes this a no-op when the menu has no filter item.
        binding.toolbar.menu.findItem(R.id.menu_filter)?.isVisible = isVisible
    }

    override fun setNavItemVisible(isVisible: Boolean) {
        binding.toolbar.menu.findItem(R.id.menu_pay_by_uin).isVisible = isVisible
    }

    override fun setSupportIconVisible(isVisible: Boolean) {
        // The indicator lives inside the support item's action view. Any missing link in the chain
        // leaves it unchanged.
        val supportView = binding.toolbar.menu.findItem(R.id.menu_support).actionView?.findViewById<ImageView>(R.id.view_support_indicator)
        supportView?.isVisible = isVisible
    }

    /**
     * TRANSPORT, DL and ORGANIZATION open AddingActivity. INN, PASSPORT and SNILS open
     * AddTaxDocsActivity with the matching TaxDocType. Any other type throws
     * IllegalArgumentException. When there is no context, nothing is started.
     */
    override fun openAddDocument(type: DocumentType) {
        context?.let { context ->
            val docIntent = when (type) {
                DocumentType.TRANSPORT -> AddingActivity.createIntent(context, type = DocumentType.TRANSPORT)
                // Only the DL case passes a custom title.
                DocumentType.DL -> AddingActivity.createIntent(context, type = DocumentType.DL, customTitle = getString(2131952024))
                DocumentType.ORGANIZATION -> AddingActivity.createIntent(context, type = DocumentType.ORGANIZATION)
                DocumentType.INN -> AddTaxDocsActivity.createIntent(context, type = TaxDocType.INN)
                DocumentType.PASSPORT -> AddTaxDocsActivity.createIntent(context, type = TaxDocType.PASSPORT)
                DocumentType.SNILS -> AddTaxDocsActivity.createIntent(context, type = TaxDocType.SNILS)
                else -> throw IllegalArgumentException("Unsupported DocumentType")
            }
            startActivity(docIntent)
        }
    }

    /**
     * Loading re-enables the refresh layout first, because the empty and loading states disable
     * it. Stopping leaves the enabled flag as it is.
     */
    override fun setRefreshing(isLoading: Boolean) {
        binding.run {
            if (isLoading) {
                refreshLayout.setEnabled(true)
                refreshLayout.q()
            } else {
                refreshLayout.u()
            }
        }
    }

    /**
     * The list and shimmer are mutually exclusive, and the empty layout is always hidden. With
     * isVisible false, the shimmer hides, the list shows, and setRefreshing(true) re-enables the
     * refresh layout.
     */
    override fun setLoadingState(isVisible: Boolean) {
        binding.rvWidgets.isVisible = !isVisible

        binding.layoutEmpty.root.isVisible = false
        binding.layoutShimmer.root.isVisible = isVisible

        if (isVisible) {
            binding.refreshLayout.setEnabled(false)

            binding.layoutShimmer.run {
                shimmerLargeFirst.shimmer.d(true)
                shimmerLargeSecond.shimmer.d(true)
                shimmerSmallFirst.shimmer.d(true)
                shimmerSmallSecond.shimmer.d(true)
                shimmerSmallThird.shimmer.d(true)
            }
        } else {
            setRefreshing(true)
        }
    }

    /**
     * The refresh layout is re-enabled and the empty layout hidden before the shimmer-to-list
     * transition starts.
     */
    override fun finishLoading() = binding.run {
        refreshLayout.setEnabled(true)
        layoutEmpty.root.isVisible = false
        switchLoader()
    }

    override fun openUrlInBrowser(url: String) {
        BrowserOpener(requireActivity()).open(url)
    }

    override fun openDeepLink(deeplink: String) {
        activity?.let { context ->
            startActivity(DeepLinkActivity.createIntent(context, deeplink))
        }
    }

    override fun openFullscreenWeb(url: String) {
        context?.let { context ->
            startActivity(FullscreenWebViewActivity.createIntent(context, url))
        }
    }

    /**
     * If the shimmer is visible, it fades out over 150 ms and hideLoader runs at the end.
     * Otherwise the list is shown at once. ViewPropertyAnimator starts without an explicit start
     * call.
     */
    private fun switchLoader() {
        binding.run {
            val shimmerContainer = layoutShimmer.root
            if (shimmerContainer.isVisible) {
                layoutShimmer.root.animate()
                    .setDuration(150)
                    .alpha(0F)
                    .withEndAction(::hideLoader)
            } else {
                showWidgets()
            }
        }
    }

    /**
     * Alpha is reset to 1 after hiding, so the next setLoadingState shows an opaque shimmer
     * instead of one stuck at the faded-out value.
     */
    private fun hideLoader() = binding.run {
        val shimmerContainer = layoutShimmer.root

        shimmerContainer.isVisible = false
        layoutShimmer.root.alpha = 1F

        showWidgets()
    }

    /**
     * The list fades in only when it is hidden. An already visible list is left untouched, so
     * repeated calls cause no flicker.
     */
    private fun showWidgets() = binding.run {
        if (!rvWidgets.isVisible) {
            rvWidgets.alpha = 0F
            rvWidgets.isVisible = true

            rvWidgets.animate()
                .setDuration(150)
                .alpha(1F)
        }
    }

    override fun showCarPicker(selectedCarNumber: String, carNumbers: List<String>) {
        CarPickerDialog.newInstance(selectedCarNumber, carNumbers)
            .show(parentFragmentManager, null)
    }

    override fun showPolicyDialog(carNumber: String, policyNumber: String) {
        PolicyDialog.newInstance(carNumber, policyNumber).show(parentFragmentManager, null)
    }

    override fun showAddCarDialog() {
        AddCarDialog().show(parentFragmentManager, null)
    }

    override fun showCarSelectDialog(carNumbers: List<String>) {
        CarSelectDialog
            .newInstance(carNumbers)
            .show(parentFragmentManager, null)
    }

    override fun openProfileMenu() {
        activity?.let { activity ->
            startActivity(ProfileMenuActivity.createIntent(activity))
        }
    }

    override fun showOsagoSettings(args: OsagoWidgetSettingsArgs) {
        OsagoSettingsDialog.newInstance(args).show(parentFragmentManager, null)
    }

    /**
     * Replaces the counter's shimmer with the formatted count.
     */
    override fun showCount(count: Long) = binding.layoutSupport.run {
        tvCount.text = count.formatGroupedNumber()
        flShimmer.isGone = true
        tvCount.isVisible = true
    }

    /**
     * Stops the shimmer and shows a fixed string resource in place of a number.
     */
    override fun hideSupportProgress() = binding.layoutSupport.run {
        flShimmer.isGone = true
        tvCount.setText(2131951880)
        tvCount.isVisible = true
    }

    /**
     * The inverse of showCount: shimmer shown, count hidden.
     */
    override fun showShimmer() = binding.layoutSupport.run {
        flShimmer.isVisible = true
        tvCount.isGone = true
    }

    /**
     * Makes the settings item visible, then fades its indicator in over 300 ms and plays its
     * animation. When that animation ends, updateBadge(count) shows the number. Old listeners are
     * removed first, so repeated calls do not stack listeners that would each call updateBadge.
     */
    override fun showBadge(count: Int) {
        withNotNulBinding {
            val menu = toolbar.menu.findItem(R.id.menu_settings)
            menu.isVisible = true
            menu.actionView?.run {
                findViewById<LottieAnimationView>(R.id.view_settings_indicator_holder)?.let { view ->
                    view.alpha = 0F
                    view.isVisible = true

                    // Shows the badge counter once the indicator animation has finished
                    view.removeAllAnimatorListeners()
                    view.addAnimatorListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) = updateBadge(count)
                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationStart(animation: Animator) {}
                    })

                    view.animate()
                        .setDuration(300)
                        .alpha(1F)
                        .withEndAction { view.playAnimation() }
                }
            }
        }
    }

    /**
     * A count of 0 hides the text. Any other value, including a negative one, is shown as its
     * decimal string and faded in over 300 ms, so 5 displays "5".
     */
    override fun updateBadge(count: Int) {
        withNotNulBinding {
            val menuItem = toolbar.menu.findItem(R.id.menu_settings)
            menuItem?.actionView?.findViewById<TextView>(R.id.view_settings_indicator_text)?.let { textView ->
                when (count) {
                    0 -> {
                        textView.isGone = true
                    }
                    else -> {
                        textView.alpha = 0F
                        textView.isVisible = true
                        textView.text = "$count"
                        textView.animate().setDuration(300).alpha(1F)
                    }
                }
            }
        }
    }

    private fun reportVisibleWidgets(view: RecyclerView) {
        // The unchecked cast requires the list's layout manager to be a LinearLayoutManager.
        val layoutManager = view.layoutManager as LinearLayoutManager
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()

        val visiblePositions = mutableListOf<Int>().apply {
            // With first = 2 and last = 4, the list is [2, 3, 4]. When nothing is visible, first
            // is NO_POSITION and an empty list is still reported.
            if (first != RecyclerView.NO_POSITION) for (i in first..last) {
                add(i)
            }
        }

        presenter.onVisibleWidgetsChanged(visiblePositions)
    }

    /**
     * isVisible is false for a fragment hidden by a transaction, so onScreenShown is skipped then.
     * A non-forced widget load still runs on every resume.
     */
    override fun onResume() = super.onResume().also {
        if (isVisible) presenter.onScreenShown()
        presenter.loadWidgets(force = false)
    }

    /**
     * Show and hide transactions do not trigger onResume, so becoming unhidden reports the screen
     * as shown here instead.
     */
    override fun onHiddenChanged(hidden: Boolean) = super.onHiddenChanged(hidden).also {
        if (!hidden) presenter.onScreenShown()
    }

    /**
     * The Boolean tells the toolbar whether the tap was handled. Unknown items fall through to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.menu_filter -> showInfoDialog()

        R.id.menu_support -> onSupportMenuClick()
        R.id.menu_pay_by_uin -> openRenbeLix()
        R.id.menu_settings -> openWidgetSettings()
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * These keys must match the ones the sending dialogs and screens use, or their results never
     * reach the listeners above.
     */
    companion object {

        private const val ADD_POLICY_REQUEST_KEY = "add_policy_request_key"
        private const val CHOOSE_VEHICLE_PLATE_REQUEST_KEY = "choose_vehicle_plate_request_key"

        private const val WIDGET_LIST_REQUEST_KEY = "update_widget_list_request_key"
        private const val WIDGET_LIST_EXTRA_KEY = "update_widget_list_extra_key"

        private const val BOTTOM_ADDING_REQUEST_KEY = "request_key_bottom_adding"
        private const val BOTTOM_ADDING_RESULT_KEY = "arg_bottom_adding_result"
    }
}
