/*
 * Shows a scrolling list of tax items and acts as the PaymentView driven by TaxesListPresenter.
 * The presenter is built from the fragment arguments, then pushes list contents, pay-button
 * setups, dialogs and navigation commands into this view. Clicks on list blocks and on the pay
 * buttons go back to the presenter. A search query that arrives before onCreate is held and
 * replayed there. Fade animators are registered with animatorHelper so that releaseAnimation can
 * release them together.
 */
package payment.view2

import app.ui.binding.TaxesListBinding
import util.getPaymentNameRes
import app.util.openNotificationSettings
import app.util.openUrlInTab
import base.BaseMvpFragment
import dialog.AlertDialogBuilder
import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.animation.addListener
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.RecyclerView
import app.question.dialog.QuizDialogFragment
import popup.PopupDialogFactory
import moxy.ktx.moxyPresenter
import animation.AnimationResetListener
import animation.AnimatorDecorator
import progress.ProgressDialogFragment
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.TaxDocument
import ru.syredex.android.common.promo.PromoDataPresenter
import ru.syredex.android.common.quiz.dialog.QuizDialogArgs
import ru.syredex.android.common.ui.adapter.SnappyLinearLayoutManager
import ru.syredex.android.common.ui.widget.PayButtonsView
import ru.syredex.android.common.ui.widget.RoundedButton
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.main.popup.v2.item.core.DocPopup
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.taxes.add.TaxDocType
import ru.syredex.android.taxes.add.combo.AddTaxDocsActivity
import ru.syredex.android.taxes.list.TaxesListPresenter
import ru.syredex.android.taxes.list.adapter.TaxesListAdapter

class TaxesListFragment : BaseMvpFragment<TaxesListBinding>(), PaymentView, AnimationResetListener {

    companion object {

        /**
         * Stores the document and the mode flag in the arguments bundle; the presenter factory
         * reads both back when the presenter is first created.
         */
        fun newInstance(
            doc: TaxDocument,
            isSingleMode: Boolean
        ): TaxesListFragment {

            return TaxesListFragment().apply {
                arguments = bundleOf(
                    ARG_DOCUMENT to doc,
                    ARG_IS_SINGLE_DOCUMENT to isSingleMode
                )
            }
        }

        private const val ARG_DOCUMENT = "argument_document"
        private const val ARG_IS_SINGLE_DOCUMENT = "argument_is_single_document"

        // Animation Constants
        private const val FADE_ANIMATION_DURATION = 300L

        private const val PROGRESS_TAG = "taxes_list_progress"
    }

    /**
     * Holds every animator made by decorateAnimator, so releaseAnimation can release them all at
     * once.
     */
    private val animatorHelper = AnimatorDecorator()

    val presenter: TaxesListPresenter by moxyPresenter {
        App.appComponent.taxesList
            .apply {
                // The document is read back from the arguments; with no arguments, or a stored
                // value that is not a TaxDocument, it stays null.
                taxDocument =
                    arguments?.let { args ->
                        if (Build.VERSION.SDK_INT >= 33) {
                            // From API 33 the typed getParcelable overload is used; older versions
                            // use the untyped call with a safe cast.
                            args.getParcelable(ARG_DOCUMENT, TaxDocument::class.java)
                        } else {
                            args.getParcelable<Parcelable>(ARG_DOCUMENT) as? TaxDocument
                        }
                    }
                // Inverts the stored flag: isSingleMode true gives false, a missing key defaults
                // to true and also gives false, and missing arguments give false, so all-documents
                // mode is on only when false was stored explicitly.
                allDocumentsMode = arguments?.getBoolean(ARG_IS_SINGLE_DOCUMENT, true)?.not() ?: false
            }
    }

    private val promoDataPresenter: PromoDataPresenter by moxyPresenter {
        App.appComponent.promoData
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TaxesListBinding {
        return TaxesListBinding.inflate(inflater, container, false)
    }

    /**
     * Casts the adapter installed in setupViews, so it is valid only after setupViews has run.
     */
    private val taxesAdapter: TaxesListAdapter
        get() = bd.recyclerView.adapter as TaxesListAdapter

    override fun scrollToTop() {
        bd.recyclerView.smoothScrollToPosition(0)
    }

    /**
     * Fades the success overlay from alpha 0 to 1 over FADE_ANIMATION_DURATION; onStart forces
     * alpha 0 before showing it, so the layout never flashes at full opacity.
     */
    override fun animateShowSuccessView() {
        ValueAnimator.ofFloat(0f, 1f)
            .decorateAnimator()
            .apply {
                interpolator = AccelerateDecelerateInterpolator()
                duration = FADE_ANIMATION_DURATION
                addListener(
                    onStart = {
                        bd.fadeLayout.root.alpha = 0.0f
                        bd.fadeLayout.root.visibility = View.VISIBLE
                    },
                )
                addUpdateListener { animator ->
                    bd.fadeLayout.root.alpha = animator.animatedValue as Float
                }
            }
            .start()
    }

    /**
     * Reverse fade: onEnd hides the layout and puts alpha back to 1, so the layout is left in a
     * known state for the next show.
     */
    override fun animateHideSuccessView() {
        ValueAnimator.ofFloat(1f, 0f)
            .decorateAnimator()
            .apply {
                interpolator = AccelerateDecelerateInterpolator()
                duration = FADE_ANIMATION_DURATION
                addListener(
                    onEnd = {
                        bd.fadeLayout.root.alpha = 1.0f
                        bd.fadeLayout.root.visibility = View.GONE
                    }
                )
                addUpdateListener { animator ->
                    bd.fadeLayout.root.alpha = animator.animatedValue as Float
                }
            }
            .start()
    }

    /**
     * text is a string resource id; the dialog cannot be cancelled by back or an outside touch, so
     * only the close button dismisses it, and nothing is shown when the fragment has no activity.
     */
    override fun showPaymentUnavailable(text: Int) {
        activity?.let {
            AlertDialogBuilder(it)
                .setTitle(R.string.error_title)
                .setMessage(text)
                .setPositiveButton(R.string.button_close) { dialog, _ ->
                    dialog.dismiss()
                }
                .setCancelable(false)
                .create()
                .apply {
                    setCanceledOnTouchOutside(false)
                    show()
                }
        }
    }

    /**
     * Submits the new items, optionally jumps to the top without animation, then tells the
     * presenter the items were handed over.
     */
    override fun updateList(items: List<Any?>, top: Boolean) {
        taxesAdapter.submitList(items)

        if (top) {
            bd.recyclerView.scrollToPosition(0)
        }

        presenter.onItemsSubmitted()
    }

    override fun showPopup(popup: DocPopup) {
        // Shown on the parent fragment manager with no tag.
        PopupDialogFactory.newInstance(popup.title, popup.text, popup.buttonText)
            .show(parentFragmentManager, null)
    }

    override fun View.setupViews() {
        // Scrolling uses a 1500 ms duration with a 2.5 deceleration factor, set before the manager
        // is attached.
        val layoutManager = SnappyLinearLayoutManager(context, RecyclerView.VERTICAL, false)
            .apply {
                setScrollDuration(1500)
                setScrollInterpolator(DecelerateInterpolator(2.5f))
            }

        bd.recyclerView.setLayoutManager(layoutManager)

        // Every block click is forwarded unchanged to the presenter together with its args.
        val adapter = TaxesListAdapter { item, args ->
            presenter.onBlockClick(item, args)
        }

        // The empty list is submitted before the observer is registered, so this first submit does
        // not trigger the scroll below.
        adapter.submitList(emptyList())
        // Any insertion of items jumps the list back to position 0, whatever the insertion
        // position.
        adapter.registerAdapterDataObserver(
            object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    bd.recyclerView.scrollToPosition(0)
                }
            }
        )

        bd.recyclerView.setLayoutManager(layoutManager)
        bd.recyclerView.setAdapter(adapter)
        bd.headerLayout.container.setBackgroundResource(R.color.bg_activity_header_extended)
    }

    override fun openAddInn() {
        context?.let { startActivity(AddTaxDocsActivity.createIntent(it, type = TaxDocType.INN)) }
    }

    override fun openPaymentByOrder() {
        context?.let { startActivity(AddTaxDocsActivity.createIntent(it, type = TaxDocType.UIN)) }
    }

    /**
     * Shows the pay panel for card or Google Pay payments; reset clears the previous setup before
     * the title, subtitle, amount, icon and paymentListener are applied.
     */
    override fun initPayButton(title: String, subtitle: String, amount: String) {
        with(bd.payButtonsView) {
            isVisible = true
            reset()
            setTitle(title.uppercase())
            setSubtitle(subtitle)
            setAmount(amount)
            setRoundButtonType(RoundedButton.ButtonType.START)
            setIcon(R.drawable.ic_round_gpay_btn_taxes)
            setOnPaymentClickListener(paymentListener)
        }
    }

    /**
     * Only Long ids are passed on as debt ids; for example [1L, "x", null, 2L] becomes [1, 2]. The
     * title comes from the payment type's name resource.
     */
    override fun openPayment(ids: List<Any?>, paymentType: PaymentType, openFrom: String) {
        context?.let {
            startActivity(
                PrepayActivity.createIntent(
                    context = it,
                    debtType = DebtType.TAX,
                    debtIds = ids.filterIsInstance<Long>(),
                    openFrom = openFrom,
                    title = it.getString(paymentType.getPaymentNameRes()),
                    paymentType = paymentType
                )
            )
        }
    }

    override fun openUrl(url: String) {
        context?.let {
            it.openUrlInTab(url)
        }
    }

    /**
     * Every fade animator passes through animatorHelper, the same helper that releaseAnimation releases.
     */
    fun ValueAnimator.decorateAnimator(): ValueAnimator {
        return animatorHelper.register(this)
    }

    /**
     * Only CARD and GOOGLEPAY are forwarded to the presenter, each to its own handler; any other
     * type is ignored.
     */
    private val paymentListener = object : PayButtonsView.OnPaymentClickListener {
        override fun onPaymentClick(type: PaymentType, isCashbackApplied: Boolean) {
            when (type) {
                PaymentType.CARD -> presenter.onCardPayClick(type, isCashbackApplied)
                PaymentType.GOOGLEPAY -> presenter.onGooglePayClick(type, isCashbackApplied)
                else -> Unit
            }
        }
    }

    override fun openDeeplink(deeplinkUrl: String) {
        activity?.let {
            startActivity(DeepLinkActivity.createIntent(it, deeplinkUrl))
        }
    }

    /**
     * Non-cancelable and tagged with PROGRESS_TAG, which is the tag hideProgress looks up to
     * dismiss it.
     */
    override fun showProgressDialog() {
        ProgressDialogFragment().apply {
            isCancelable = false
            show(parentFragmentManager, PROGRESS_TAG)
        }
    }

    /**
     * Reuses the same pay panel for the other payment option, with an empty subtitle and amount;
     * its listener ignores the tapped type.
     */
    override fun setupPayByOrderButton() {
        with(bd.payButtonsView) {
            isVisible = true
            reset()

            setTitle(getString(R.string.button_payment_type_other).uppercase())
            setSubtitle("")
            setAmount("")
            setIcon(R.drawable.ic_round_other_btn_taxes)
            setRoundButtonType(RoundedButton.ButtonType.START)
            setOnPaymentClickListener(otherPaymentListener)
        }
    }

    /**
     * Holds a query that arrives before onCreate; only the latest one is kept, because each early
     * call overwrites it.
     */
    private var pendingQuery: String? = null
    private var isReady = false

    /**
     * Before onCreate the query is stored; after it, the query goes straight to the presenter.
     */
    fun setSearchQuery(query: String) {
        if (!isReady) {
            pendingQuery = query
        } else {
            presenter.onSearch(query)
        }
    }

    override fun openNotificationSettings() {
        context?.let { openNotificationSettings(it) }
    }

    /**
     * The three add screens (INN, UIN and passport search) share AddTaxDocsActivity and differ
     * only in the TaxDocType they pass.
     */
    override fun openSearchInnByPassport() {
        context?.let { startActivity(AddTaxDocsActivity.createIntent(it, type = TaxDocType.PASSPORT)) }
    }

    private val otherPaymentListener = object : PayButtonsView.OnPaymentClickListener {
        override fun onPaymentClick(type: PaymentType, isCashbackApplied: Boolean) {
            presenter.onPayByOrderClicked()
        }
    }

    /**
     * Registers result listeners before the pending query is replayed. isReady is set last, so a
     * query set before this point reaches the presenter exactly once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listens on the parent fragment manager for the feedback-sent result and lets the
        // presenter clear banner items.
        setFragmentResultListener("request_key_tax_feedback_send_success") { _, _ ->
            presenter.clearBannerItemsIfNeed()
        }
        // Listens on the child fragment manager, which is where showHasNotMyTaxDialog shows the
        // quiz dialog.
        childFragmentManager.setFragmentResultListener("incorrect_data_request_key", this) { _, _ ->
            presenter.onIncorrectDataReported()
        }
        PromoDataPresenter.attach(promoDataPresenter, presenter)
        pendingQuery?.let {
            presenter.onSearch(it)
            pendingQuery = null
        }
        isReady = true
    }

    override fun releaseAnimation() = animatorHelper.releaseAnimation()

    override fun hidePaymentPanel() {
        bd.payButtonsView.isVisible = false
    }

    /**
     * Finds the progress dialog by PROGRESS_TAG and dismisses it while allowing state loss, so
     * this also works after the state has been saved; if no such dialog exists, nothing happens.
     */
    override fun hideProgress() {
        (parentFragmentManager.findFragmentByTag(PROGRESS_TAG) as? ProgressDialogFragment)?.dismissAllowingStateLoss()
    }

    /**
     * Jumps to the top at once, unlike scrollToTop, which scrolls smoothly.
     */
    override fun showSearch() {
        bd.recyclerView.scrollToPosition(0)
    }

    // The app has no feedback form or offers screen yet: these commands show nothing.
    override fun showFeedbackForm() = Unit

    override fun openOffersScreen() = Unit

    /**
     * Shown on the child fragment manager, so results it posts reach the listener registered on
     * childFragmentManager in onCreate.
     */
    override fun showHasNotMyTaxDialog(args: QuizDialogArgs) {
        QuizDialogFragment.newInstance(args).show(
            childFragmentManager,
            null
        )
    }
}
