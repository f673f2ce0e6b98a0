/*
 * Shows one tab of fines in a RecyclerView and turns presenter calls into changes to the list, a
 * banner widget above it, two pay button views, a totals panel, a fading progress overlay, sync
 * error states and navigation. Moxy creates FinesListPresenter through createPresenter and keys it
 * by the tag from buildPresenterTag, so each tab's arguments pick its presenter; the promo and
 * support presenters are tied to it in onCreate. Many ListView methods are one-line aliases, so a
 * call's visible effect lives in the method it forwards to. The views and the lateinit fields are
 * set in initViews, and view callbacks depend on them.
 */
package ru.syredex.android.fines.list

import base.BaseMvpFragment
import dialog.AlertDialogBuilder
import itemanimator.FinesItemAnimator
import listadapter.FinesAdapter
import databinding.FinesListBinding
import bannerbinder.bindBanner
import app.loading.LoadingDialog
import banner.BannerSlimItem
import fines.dialog.HasNotMyFineDialog
import api.ApiException
import animation.AnimationResetListener
import animation.AnimatorDecorator
import sync.FineSyncModel
import sync.FineSyncModel.SyncResult
import app.util.getErrorMessage
import utils.openAppStore
import utils.openSettings
import app.util.openUrlInTab
import app.util.showToastMessage
import app.util.tintImage

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager

import java.net.ConnectException
import java.net.UnknownHostException
import java.util.Locale

import javax.net.ssl.SSLException

import moxy.ktx.moxyPresenter
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import moxy.presenter.ProvidePresenterTag

import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Error
import ru.syredex.android.common.promo.PromoDataPresenter
import ru.syredex.android.common.ui.adapter.SnappyLinearLayoutManager
import ru.syredex.android.common.ui.widget.PayButtonsView
import ru.syredex.android.common.ui.widget.RefreshHeaderView
import ru.syredex.android.common.ui.widget.RoundedButton
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.fines.list.dialog.HasNotMyFineArgs
import ru.syredex.android.fines.pager.FineTabItem
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.support.SupportPresenter

/**
 * Список штрафов для одной вкладки.
 */
class FinesListFragment : BaseMvpFragment<FinesListBinding>(), ListView, AnimationResetListener {

    /**
     * Assigned in initViews; updateList reads it, so a list update arriving before initViews
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: FinesAdapter
    /**
     * Created in initViews and handed to refreshLayout.I; showFines writes its messages.
     */
    private lateinit var pullToRefreshView: RefreshHeaderView

    /**
     * The Moxy delegate runs this provider only when it needs a new instance; onCreate binds the
     * result to the list presenter.
     */
    private val promoDataPresenter: PromoDataPresenter by moxyPresenter {
        App.appComponent.promoData
    }

    private val supportPresenter: SupportPresenter by moxyPresenter {
        App.appComponent.support
    }

    /**
     * Moxy fills this using createPresenter, with the tag from buildPresenterTag deciding which
     * instance is shared.
     */
    @InjectPresenter
    lateinit var presenter: FinesListPresenter

    /**
     * Holds the animators passed through configureAnimator so that releaseAnimation and
     * onPresenterResume can release them together.
     */
    private val paymentHelper = AnimatorDecorator()

    /**
     * Installed only by showAddFineDialog; every payment type goes unchanged to
     * onPaymentButtonClick.
     */
    private val paymentListener = object : PayButtonsView.OnPaymentClickListener {
        override fun onPaymentClick(type: PaymentType, isSelected: Boolean) {
            presenter.onPaymentButtonClick(type, isSelected)
        }
    }

    /**
     * Default listener for both pay button views. CARD and SBP go to onPaymentTypeClick, GOOGLEPAY
     * goes to onQuickPaymentClick, and any other type is dropped.
     */
    private val paymentTypeListener = object : PayButtonsView.OnPaymentClickListener {
        override fun onPaymentClick(type: PaymentType, isSelected: Boolean) {
            when (type) {
                PaymentType.CARD -> presenter.onPaymentTypeClick(type, isSelected)
                PaymentType.GOOGLEPAY -> presenter.onQuickPaymentClick(type, isSelected)
                PaymentType.SBP -> presenter.onPaymentTypeClick(type, isSelected)
                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this fragment as lifecycle owner, a child fragment that posts a result under this
        // key starts a sync; the result bundle is ignored.
        childFragmentManager.setFragmentResultListener(INCORRECT_DATA_REQUEST_KEY, this) { _, _ -> presenter.sync() }
        // Links the promo presenter to the list presenter; this runs in onCreate, before any view
        // exists.
        PromoDataPresenter.bind(promoDataPresenter, presenter)
        SupportPresenter.attach(supportPresenter, presenter)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = FinesListBinding.inflate(inflater, container, false)

    override fun View.initViews() {
        // Kept in a local so the apply block below uses a plain value and not the lateinit field.
        val adapter = FinesAdapter(presenter::onItemClick)
        this@FinesListFragment.adapter = adapter
        this@FinesListFragment.pullToRefreshView = RefreshHeaderView(this.context)
        binding.apply {
            viewPayButtons.setOnPaymentClickListener(paymentTypeListener)
            // A duration of 1000 and a decelerate factor of 2.5 shape the smooth scroll used by
            // showEmptyState and scrollToTop.
            rvFines.layoutManager = SnappyLinearLayoutManager(this@initViews.context, LinearLayoutManager.VERTICAL, false).apply {
                setScrollDuration(1000)
                setScrollInterpolator(DecelerateInterpolator(2.5f))
            }
            rvFines.adapter = adapter
            rvFines.itemAnimator = FinesItemAnimator(DecelerateInterpolator())
            // The lambda handed to H starts a sync through onRefreshRequested.
            refreshLayout.H { onRefreshRequested() }
            refreshLayout.I(pullToRefreshView)
            refreshLayout.F(pullToRefreshFactor)
            // Retry re-enables the refresh layout that showFilter disables on error, then syncs
            // again.
            viewError.btnRetry.setOnClickListener { onRetryClick(it) }
        }
    }

    /**
     * With back-cancel and outside taps both disabled, only the OK button dismisses the dialog; if
     * the fragment has no activity, nothing is shown.
     */
    override fun showCount(count: Int) {
        activity?.let { activity ->
            AlertDialogBuilder(activity)
                .setTitle(R.string.please_wait)
                .setMessage(count)
                .setPositiveButton(R.string.ok) { di, i -> dismissDialog(di, i) }
                .setCancelable(false)
                .create()
                .apply {
                    setCanceledOnTouchOutside(false)
                    show()
                }
        }
    }

    /**
     * Fills the banner's item view with fixed add-car text and images and hides the action and
     * loading views; a tap calls onAddDocumentClick. showWidgetEmpty forwards here.
     */
    override fun showNoResults() {
        binding.viewBanner.apply {
            viewAction.root.isVisible = false
            viewLoading.root.isVisible = false
            viewItem.apply {
                tvTitle.setText(R.string.title_add_car)
                tvSubtitle.setText(R.string.create_car)
                ivImageLeft.setImageResource(R.drawable.iv_car2)
                ivIconRight.setImageResource(R.drawable.ic_plus_white)
                ivIconRight.tintImage(R.color.colorAccent)
                tvTitle.isVisible = true
                tvSubtitle.isVisible = true
                ivImageLeft.isVisible = true
                ivIconRight.isVisible = true
                container.setBackgroundResource(R.drawable.round_rect_transparent)
            }
            viewItem.root.setOnClickListener { onCardClick(it) }
            viewItem.root.isVisible = true
            root.isVisible = true
        }
    }

    /**
     * Only toggles the totals panel's visibility; setPayButtonVisibleNew and showNoDebts also
     * reach it.
     */
    override fun setSwipeEnabled(isEnabled: Boolean) {
        binding.viewTotal.root.isVisible = isEnabled
    }

    override fun showPaymentTypeChooser() {
        // Opens the dialog with HasNotMyFineArgs(1L) and no tag; showEventDialog forwards here.
        HasNotMyFineDialog.newInstance(HasNotMyFineArgs(1L)).show(childFragmentManager, null)
    }

    override fun setTabPosition(position: Int) {
        // The value is applied as the list's bottom padding in pixels; setBottomPadding forwards
        // here.
        binding.rvFines.setPadding(0, 0, 0, position)
    }

    /**
     * bindBanner fills the item view from the banner item; a tap sends its id and action to
     * onLinkClick. showWidgetData forwards here.
     */
    override fun showFineDetails(item: BannerSlimItem) {
        binding.viewBanner.apply {
            viewAction.root.isVisible = false
            viewLoading.root.isVisible = false
            viewItem.apply {
                bindBanner(this, requireContext(), item)
                root.setOnClickListener { onItemClick(item, it) }
                root.isVisible = true
            }
            root.isVisible = true
        }
    }

    override fun setSearchVisible(visible: Boolean) {
        binding.viewPayButtons.isVisible = visible
    }

    /**
     * Turns viewPayButtons into a single pay button and replaces paymentTypeListener with
     * paymentListener until showPaymentType restores it. Subtitle and amount stay empty until
     * showSearchQuery and showMessage set them.
     */
    override fun showAddFineDialog() {
        binding.viewPayButtons.apply {
            this.isVisible = true
            updateState()
            // Locale.ROOT makes the uppercase form the same on every device locale.
            setTitle(getString(R.string.title_pay_fine).uppercase(Locale.ROOT))
            setSubtitle("")
            setAmount("")
            setIcon(R.drawable.ic_cash_white)
            setRoundButtonType(RoundedButton.ButtonType.START)
            setOnPaymentClickListener(paymentListener)
        }
    }

    /**
     * Shows the banner in loading mode with only the loading view visible; setWidgetLoading(true)
     * calls this.
     */
    override fun hideEmptyState() {
        binding.viewBanner.apply {
            root.isVisible = true
            viewLoading.root.isVisible = true
            viewAction.root.isVisible = false
            viewItem.root.isVisible = false
        }
    }

    private fun applyFadeInAlpha(it: ValueAnimator) {
        // The cast holds because every animator fed here is built with ValueAnimator.ofFloat.
        binding.viewProgress.root.run { alpha = it.animatedValue as Float }
    }

    /**
     * Fades the overlay from 0 to 1 over 300 ms. doOnStart first sets alpha to 0 and makes the
     * overlay visible, so it does not appear at its old alpha. showNotice() forwards here.
     */
    override fun showProgress() {
        configureAnimator(ValueAnimator.ofFloat(0f, 1f)).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 300
            doOnStart {
                binding.viewProgress.root.run {
                    alpha = 0f
                    isVisible = true
                }
            }
            addUpdateListener { applyFadeInAlpha(it) }
            start()
        }
    }

    /**
     * Sets the payment types and reinstalls paymentTypeListener, undoing the listener swap done by
     * showAddFineDialog; showPaymentTypes forwards here.
     */
    override fun showPaymentType(paymentTypes: PaymentTypesModel.PaymentTypes) {
        binding.viewPayButtons.apply {
            setPaymentTypes(paymentTypes, false, false)
            setOnPaymentClickListener(paymentTypeListener)
            updateState()
        }
    }

    private fun applyFadeOutAlpha(it: ValueAnimator) {
        binding.viewProgress.root.run { alpha = it.animatedValue as Float }
    }

    override fun showSearchQuery(subtitle: String) {
        binding.viewPayButtons.setSubtitle(subtitle)
    }

    /**
     * Success and Finished hide the error view and re-enable the refresh layout, differing only in
     * calling q or u. Error shows the error view, picks its text and icon, calls u, then disables
     * the layout until onRetryClick. Any other result changes nothing.
     */
    override fun showFilter(syncResult: SyncResult) {
        when (syncResult) {
            is SyncResult.Success -> {
                binding.viewError.root.isVisible = false
                binding.refreshLayout.isEnabled = true
                binding.refreshLayout.q()
            }
            is SyncResult.Finished -> {
                binding.viewError.root.isVisible = false
                binding.refreshLayout.isEnabled = true
                binding.refreshLayout.u()
            }
            is SyncResult.Error -> {
                binding.viewError.root.isVisible = true
                // toError compares exact class names, so a subclass such as SSLHandshakeException
                // maps to Error.unknown.
                applyErrorState(syncResult.throwable.toError().code)
                binding.refreshLayout.u()
                binding.refreshLayout.isEnabled = false
            }
            else -> Unit
        }
    }

    /**
     * Fades the overlay from 1 to 0 over 300 ms. At the end it is left hidden with alpha back at
     * 1. hideNotice forwards here.
     */
    override fun hideProgress() {
        configureAnimator(ValueAnimator.ofFloat(1f, 0f)).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 300
            doOnEnd {
                binding.viewProgress.root.run {
                    alpha = 1f
                    isVisible = false
                }
            }
            addUpdateListener { applyFadeOutAlpha(it) }
            start()
        }
    }

    override fun hideRefreshing() {
        context?.openAppStore()
        presenter.sync()
    }

    /**
     * Shows the banner with only its action button, whose tap calls onWidgetRetryClick;
     * showWidgetError forwards here.
     */
    override fun clearList() {
        binding.viewBanner.apply {
            root.isVisible = true
            viewAction.root.isVisible = true
            viewAction.btnAction.setOnClickListener { onActionClick(it) }
            viewLoading.root.isVisible = false
            viewItem.root.isVisible = false
        }
    }

    override fun showMessage(amount: String) {
        binding.viewPayButtons.setAmount(amount)
    }

    override fun setPaymentType(paymentTypes: PaymentTypesModel.PaymentTypes) {
        // Fills the pay buttons inside the totals panel, using the same type listener as
        // viewPayButtons; showPaymentTypesNew forwards here.
        binding.viewTotal.payButtons.apply {
            setPaymentTypes(paymentTypes, false, false)
            setOnPaymentClickListener(paymentTypeListener)
            setTextAllCaps(false)
            setButtonText(context.getString(R.string.payment_other_type), true)
        }
    }

    override fun showConfirmDialog() {
        // When fragmentManager is null, as for a detached fragment, no dialog is shown;
        // showLoading forwards here and showContent dismisses it through showInfoDialog.
        fragmentManager?.let { LoadingDialog.show(it) }
    }

    /**
     * The base fragment's load hook triggers a full reload in the presenter.
     */
    override fun onLoadData() = presenter.reloadList()

    /**
     * Releases every animator registered through configureAnimator, including any fade still
     * running.
     */
    override fun onPresenterResume() = paymentHelper.releaseAnimation()

    override fun showNotice(url: String) {
        context?.let { it.openUrlInTab(url) }
    }

    /**
     * The adapter gets the items with the diff result, or with null when showItems is called
     * without one.
     */
    override fun updateList(items: List<Any>, payload: DiffUtil.DiffResult?) = adapter.updateItems(payload, items)

    override fun showSnackbar(link: String) {
        activity?.let { startActivity(DeepLinkActivity.createIntent(it, link)) }
    }

    override fun showFineInfo(amount: String, count: String) {
        binding.viewTotal.apply {
            tvAmount.text = amount
            tvCount.text = count
        }
    }

    override fun showEmptyState() {
        // Uses the snappy layout manager's 1000 ms decelerating scroll; scrollToTop forwards here.
        binding.rvFines.smoothScrollToPosition(0)
    }

    /**
     * Reached through setPayButtonText; the title is uppercased with Locale.ROOT, like in
     * showAddFineDialog.
     */
    override fun showWarning(title: String) {
        binding.viewPayButtons.apply {
            setTitle(title.uppercase(Locale.ROOT))
            setRoundButtonType(RoundedButton.ButtonType.START)
        }
    }

    override fun showInfoDialog() {
        fragmentManager?.let { LoadingDialog.dismiss(it) }
    }

    override fun showSettings() {
        context?.openSettings()
    }

    /**
     * A null list gives a single no-finds message, while an empty list gives no messages. Each
     * code is formatted into its own message, so ["A", "B"] gives two. showSyncErrors forwards
     * here.
     */
    override fun showFines(codeEntities: List<String>?) {
        pullToRefreshView.setMessages(
            codeEntities?.map { getString(R.string.preview_finds_fines_code, it) }
                ?: listOf(getString(R.string.preview_no_finds))
        )
    }

    /**
     * Shows a toast built from the error bundle; showError forwards here.
     */
    override fun onPaymentResult(payload: Bundle) {
        context?.let {
            it.showToastMessage(payload.getErrorMessage(it))
        }
    }

    /**
     * Only code 1 selects the network-issue title and no-connection icon and shows the round
     * button subtitle; any other code selects the generic title and empty icon and hides that
     * subtitle.
     */
    private fun applyErrorState(errorType: Int) {
        val error = errorType == 1
        binding.apply {
            viewError.tvErrorTitle.setText(if (error) R.string.network_issue else R.string.right_error)
            viewPayButtons.setIsVisibleSubtitleInRoundButton(error)
            val resId = if (error) R.drawable.ic_no_connection_monochrome else R.drawable.ic_monochram_empty
            viewError.ivErrorImage.setImageResource(resId)
        }
    }

    private fun Throwable.toError() = when (javaClass.name) {
        UnknownHostException::class.java.name,
        ConnectException::class.java.name,
        ApiException::class.java.name,
        SSLException::class.java.name -> Error.noConnection()
        else -> Error.unknown()
    }

    private fun onRefreshRequested() {
        presenter.sync()
    }

    private fun onItemClick(item: BannerSlimItem, view: View) {
        presenter.onLinkClick(item.id, item.action)
    }

    private fun onRetryClick(view: View) {
        binding.refreshLayout.isEnabled = true
        binding.viewError.root.isVisible = false
        presenter.sync()
    }

    private fun onCardClick(view: View) {
        presenter.onAddDocumentClick()
    }

    private fun onActionClick(v: View) {
        presenter.onWidgetRetryClick()
    }

    private fun dismissDialog(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    /**
     * Callers set up and start the returned object as a ValueAnimator, so register must return the
     * animator it was given.
     */
    fun configureAnimator(animator: ValueAnimator) = paymentHelper.register(animator)

    /**
     * Moxy shares one presenter among views that return the same tag. Each tab gets its own
     * presenter through its type and title, so type T with title "A" gives "T A". Fragments
     * without a readable FineTabItem all return "" and share one presenter.
     */
    @ProvidePresenterTag(presenterClass = FinesListPresenter::class)
    fun buildPresenterTag(): String {
        val item = arguments?.let { arguments ->
            if (Build.VERSION.SDK_INT >= 33) {
                // On API 33 and above the typed getParcelable is used; older versions cast, giving
                // null when the stored value is not a FineTabItem.
                arguments.getParcelable(EXTRA_TAB_TYPE, FineTabItem::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments.getParcelable<Parcelable>(EXTRA_TAB_TYPE) as? FineTabItem
            }
        }
        return item?.let { "${it.type} ${it.title}" } ?: ""
    }

    @ProvidePresenter
    fun createPresenter() = App.appComponent.finesList.apply { setArguments(arguments) }

    /**
     * Ignores its argument and hides the whole banner; showWidgetUnavailable forwards here with
     * false.
     */
    override fun setRefreshing(isRefreshing: Boolean) {
        binding.viewBanner.root.isVisible = false
    }

    override fun releaseAnimation() = paymentHelper.releaseAnimation()

    override fun showItems(items: List<Any>) = updateList(items, null)

    override fun showItems(items: List<Any>, diffResult: DiffUtil.DiffResult?) = updateList(items, diffResult)

    override fun setBottomPadding(padding: Int) = setTabPosition(padding)

    override fun setWidgetLoading(isLoading: Boolean) {
        // With false only the loading view is hidden; the banner root and its other views keep
        // their current visibility.
        if (isLoading) hideEmptyState() else binding.viewBanner.viewLoading.root.isVisible = false
    }

    override fun scrollToTop() = showEmptyState()

    override fun openWebLink(link: String) = showNotice(link)

    override fun openStore() {
        context?.openAppStore()
    }

    override fun openDeepLink(link: String) = showSnackbar(link)

    override fun showEventDialog() = showPaymentTypeChooser()

    override fun openAppRating() {
        context?.openAppStore()
    }

    override fun showNotice() = showProgress()

    override fun hideNotice() = hideProgress()

    override fun showMessage(messageRes: Int) {
        context?.showToastMessage(getString(messageRes))
    }

    override fun showNoDebts() {
        // Hides both the pay buttons view and the totals panel.
        setSearchVisible(false)
        setSwipeEnabled(false)
    }

    override fun showPaymentTypes(types: PaymentTypesModel.PaymentTypes) = showPaymentType(types)

    override fun showPaymentTypesNew(types: PaymentTypesModel.PaymentTypes) = setPaymentType(types)

    override fun setPayButtonVisible(isVisible: Boolean) = setSearchVisible(isVisible)

    override fun setPayButtonVisibleNew(isVisible: Boolean) = setSwipeEnabled(isVisible)

    /**
     * The sync state is converted to a SyncResult and shown through showFilter.
     */
    override fun showSyncState(state: FineSyncModel.State) = showFilter(state.toSyncResult())

    override fun showSyncErrors(titles: List<String>?) = showFines(titles)

    override fun showWidgetEmpty() = showNoResults()

    override fun showWidgetData(item: BannerSlimItem) = showFineDetails(item)

    override fun showWidgetUnavailable() = setRefreshing(false)

    override fun showWidgetError() = clearList()

    override fun showTotal(amount: String) = showMessage(amount)

    override fun showTotalNew(amount: String, description: String) = showFineInfo(amount, description)

    override fun setPayButtonText(text: String) = showWarning(text)

    override fun showDebtsCount(description: String) = showSearchQuery(description)

    // The fines list has no search of its own.
    override fun openSearch() = Unit

    override fun showLoading() = showConfirmDialog()

    override fun showContent() = showInfoDialog()

    override fun showError(errorBundle: Bundle) = onPaymentResult(errorBundle)

    companion object {
        // buildPresenterTag reads the tab back under this key, so the value set in newInstance
        // decides the presenter tag.
        private const val EXTRA_TAB_TYPE = "extra_data"
        private const val EXTRA_TABS_SIZE = "extra_tabs_size"
        private const val INCORRECT_DATA_REQUEST_KEY = "incorrect_data_request_key"
        // Passed to refreshLayout.F in initViews.
        private const val pullToRefreshFactor = 2f

        // Stores the tab and the count in the arguments; the tab later drives both the presenter
        // tag and the arguments given to the presenter.
        fun newInstance(fineTabItem: FineTabItem, count: Int) = FinesListFragment().apply {
            arguments = bundleOf(
                EXTRA_TAB_TYPE to fineTabItem,
                EXTRA_TABS_SIZE to count,
            )
        }
    }
}
