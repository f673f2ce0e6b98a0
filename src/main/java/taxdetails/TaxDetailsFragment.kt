/*
 * Shows the details of one tax debt and acts as the Moxy view for a TaxDetailsPresenter. The
 * presenter is built from parcelled args, and user input from the toolbar, pay buttons, the two
 * lists and the cards is forwarded to presenter methods. The presenter in turn calls the view
 * callbacks here to fill text, switch layouts, open dialogs and start activities. Dialog results
 * come back through fragment result listeners set up in onCreate, keyed by strings that match the
 * withRequestKey keys used when those dialogs are shown. Loading-overlay fades run on animators
 * registered with one shared AnimatorDecorator, which releaseAnimation releases.
 */
package taxdetails

import app.adapter.MultiTypeAdapter
import adapters.StatusesAdapter
import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import animation.AnimationResetListener
import animation.AnimatorDecorator
import banners.addBanners
import base.BaseMvpFragment
import databinding.FragmentTaxDetailsBinding
import dialog.AlertDialogBuilder
import app.loading.LoadingDialog
import moxy.ktx.moxyPresenter
import notenough.NotEnoughDataDialog
import partialinfo.PartialPayInfoDialog
import app.ui.partialpay.PartialPayDialog
import progress.ProgressDialogFragment
import ru.syredex.android.R
import ru.syredex.android.common.activity.BaseContainerActivity
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.Error
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.promo.PromoDataPresenter
import ru.syredex.android.common.ui.dialog.incorrect.IncorrectDataArgs
import ru.syredex.android.common.ui.dialog.incorrect.IncorrectDataBottomDialog
import ru.syredex.android.common.ui.dialog.not_enough.NotEnoughDataArgs
import ru.syredex.android.common.ui.widget.PayButtonsView
import ru.syredex.android.common.ui.widget.RoundedButton
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.feed.widget.base.WidgetText
import ru.syredex.android.main.MainActivity
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.receipt.ReceiptActivity
import ru.syredex.android.taxes.details.TaxDetailsArgs
import ru.syredex.android.taxes.details.TaxDetailsPresenter
import ru.syredex.android.taxes.details.TaxDetailsView
import ru.syredex.android.taxes.details.movetopaid.MoveToPaidTaxBindingDialog
import ru.syredex.android.taxes.details.movetopaid.MoveToPaidTaxDialog
import ru.syredex.android.taxes.details.movetopaid.MoveToPaidTaxPresenter
import taxstatus.TaxStatusDialog
import texts.setWidgetText
import app.util.ErrorMessageHelper
import app.util.copyToClipboard
import util.formatAmount
import app.util.getColorCompat
import app.util.openUrlInTab
import app.util.rotateView
import app.util.setFragmentResultListeners
import app.util.tintDrawable
import app.util.toTitleRes
import app.util.withRequestKey
import views.applyBackgroundColor
import views.applyTextColor

/**
 * TaxDetailsView supplies the presenter-driven callbacks below, and AnimationResetListener
 * supplies releaseAnimation, which releases every fade animator created through prepareAnimator.
 */
class TaxDetailsFragment :
    BaseMvpFragment<FragmentTaxDetailsBinding>(),
    TaxDetailsView,
    AnimationResetListener {
    /**
     * Created lazily by moxyPresenter; the apply block hands the args to the component-provided
     * presenter before it is returned.
     */
    private val presenter: TaxDetailsPresenter by moxyPresenter {
        App.appComponent.taxDetails.apply {
            val args =
                arguments?.let {
                    // On API 33 and later the typed getParcelable returns null for a value of
                    // another class; on older APIs the untyped read plus the safe cast give the
                    // same null result.
                    if (Build.VERSION.SDK_INT >= 33) {
                        it.getParcelable("args_key", TaxDetailsArgs::class.java)
                    } else {
                        it.getParcelable<Parcelable>("args_key") as? TaxDetailsArgs
                    }
                }
            // A missing arguments bundle, a missing "args_key" entry or a value that is not
            // TaxDetailsArgs all end here with an IllegalArgumentException.
            setArgs(requireNotNull(args))
            // with(BaseContainerActivity) puts the companion in scope so its hasBaseFlag extension
            // can be called on the arguments; requireArguments throws if the fragment has no
            // arguments.
            setExtras(with(BaseContainerActivity) { requireArguments().hasBaseFlag() })
        }
    }
    /**
     * Separate presenter for promo banners; it is linked to the main presenter in onCreate, and
     * banner clicks from showBanners go to it.
     */
    private val promoDataPresenter: PromoDataPresenter by moxyPresenter {
        App.appComponent.promoData
    }

    /**
     * Shared by showWithFade and hideWithFade through prepareAnimator, so releaseAnimation can
     * release every fade animator together.
     */
    private val animationHelper = AnimatorDecorator()

    /**
     * Both adapters stay null until setupViews creates them, so the ?. calls in showDetails and
     * updateStatuses do nothing before that.
     */
    private var detailsAdapter: MultiTypeAdapter? = null
    private var statusesAdapter: StatusesAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each key is routed to presenter.onFragmentResult. Four of them match the withRequestKey
        // keys used in showPartialPayInfo, showMoveToPaidDialog, showPartialPayResult and
        // showTaxStatusResult, so renaming a key on one side only would silently drop that result.
        setFragmentResultListeners(
            listOf(
                "REQUEST_KEY_PARTIAL_PAY_INFO_RESULT",
                "request_key_tax_feedback_send_success",
                "REQUEST_KEY_MOVE_TO_PAID_RESULT",
                "REQUEST_KEY_PARTIAL_TAX_PAY_RESULT",
                "REQUEST_KEY_ABOUT_TAX_STATUS_RESULT",
            ),
            listener = presenter::onFragmentResult,
        )

        // IncorrectDataBottomDialog is shown on childFragmentManager in showIncorrectDataDialog,
        // so its result is listened for on the child manager, and the result bundle is ignored.
        childFragmentManager.setFragmentResultListener("incorrect_data_request_key", this) { _, _ ->
            presenter.onIncorrectDataSent()
        }

        // Runs after super.onCreate so both moxyPresenter delegates can resolve before they are
        // linked.
        PromoDataPresenter.attach(promoDataPresenter, presenter)
    }

    override fun View.setupViews() {
        binding.toolbar.apply {
            setNavigationOnClickListener {
                presenter.goBack()
            }

            inflateMenu(R.menu.menu_tax_details)

            // Toolbar menu taps go straight to this fragment's onOptionsItemSelected instead of
            // through the activity options menu.
            setOnMenuItemClickListener(this@TaxDetailsFragment::onOptionsItemSelected)
            setTitleTextColor(context.getColorCompat(R.color.colorTextPrimary))

            navigationIcon?.tintDrawable(context, R.color.colorPrimary)
            // mutate gives the toolbar its own copy of the background drawable's state, so later
            // changes to it do not reach other views sharing the same drawable.
            background.mutate()
        }

        binding.viewPayButtons.setOnPaymentClickListener(
            object : PayButtonsView.OnPaymentClickListener {
                override fun onPaymentClick(
                    type: PaymentType,
                    single: Boolean,
                ) {
                    presenter.onPaymentTypeSelected(type, single)
                }
            },
        )

        binding.rvDetails.layoutManager = LinearLayoutManager(context)
        // Row clicks in the details list are passed as-is to presenter.onItemClick.
        detailsAdapter = MultiTypeAdapter(presenter::onItemClick)
        binding.rvDetails.adapter = detailsAdapter

        // Statuses are laid out as one horizontal row, and clicks go to presenter.onStatusClick.
        binding.rvStatuses.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        statusesAdapter = StatusesAdapter(presenter::onStatusClick)
        binding.rvStatuses.adapter = statusesAdapter

        binding.btnPayTax.setOnClickListener {
            presenter.onPayTaxButton()
        }

        binding.cvPaidByService.setOnClickListener {
            presenter.onPaidByServiceClick()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = FragmentTaxDetailsBinding.inflate(inflater, container, false)

    override fun onResume() {
        super.onResume()

        // Reapplied on every resume; skipped when the fragment has no context.
        context?.let {
            val color = it.getColorCompat(R.color.background)
            binding.toolbar.setBackgroundColor(color)
            binding.appBar.setBackgroundColor(color)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the spoiler item is handled here; showMenuAction is what makes it visible.
        return if (item.itemId == R.id.item_spoiler) {
            presenter.showUinHint()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun showDetails(items: List<Any>) {
        detailsAdapter?.submitList(items)
    }

    /**
     * details chooses the layout. true shows the united-tax group and hides the default group and
     * the statuses list; false does the reverse. statuses sets only the incorrect-data label of
     * the active layout, so the other label keeps its old visibility. Example: details=true,
     * statuses=false hides tvUnitedIncorrect and leaves tvIncorrect as it was.
     */
    override fun updateTaxState(
        details: Boolean,
        statuses: Boolean,
    ) {
        binding.grDefaultTax.isVisible = details.not()
        binding.rvStatuses.isVisible = details.not()
        binding.grUnitedTax.isVisible = details

        if (details) {
            // setPaymentStatus also sets this label from its hasIncorrectData, so whichever of the
            // two calls runs last decides what is shown.
            binding.tvUnitedIncorrect.isVisible = statuses
        } else {
            // setDocumentInfo also writes this label, so the later of the two calls wins.
            binding.tvIncorrect.isVisible = statuses
        }
    }

    override fun updateStatuses(items: List<Any>) {
        statusesAdapter?.setItems(items)
        // Unlike the details list, which is diffed through submitList, this rebinds every status
        // item on each update.
        statusesAdapter?.notifyDataSetChanged()
    }

    /**
     * Fade-in over 300 ms: on start the overlay is set to alpha 0 and made visible, then each
     * frame copies the animated value from 0 up to 1 into its alpha.
     */
    override fun showWithFade() {
        val animator = ValueAnimator.ofFloat(0f, 1f).prepareAnimator()
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = 300

        animator.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                    binding.layoutLoading.root.alpha = 0f
                    binding.layoutLoading.root.visibility = View.VISIBLE
                }
            },
        )
        animator.addUpdateListener { animation ->
            binding.layoutLoading.root.alpha = animation.animatedValue as Float
        }

        animator.start()
    }

    /**
     * Fade-out over 300 ms from alpha 1 to 0. The end callback puts alpha back to 1 and sets the
     * overlay to GONE, so the next fade-in starts from a known state; a cancelled animator also
     * reaches onAnimationEnd.
     */
    override fun hideWithFade() {
        val animator = ValueAnimator.ofFloat(1f, 0f).prepareAnimator()
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = 300

        animator.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    binding.layoutLoading.root.alpha = 1f
                    binding.layoutLoading.root.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            },
        )
        animator.addUpdateListener { animation ->
            binding.layoutLoading.root.alpha = animation.animatedValue as Float
        }

        animator.start()
    }

    /**
     * Makes the description block visible and fills its three texts. The click listener is set
     * only when link is non-null, so a null link leaves any listener set by an earlier call.
     */
    override fun showPaymentDescription(
        amountTitle: WidgetText?,
        amountText: WidgetText?,
        totalAmountText: WidgetText?,
        link: String?,
    ) {
        binding.apply {
            llPaymentDescription.isVisible = true
            tvPaymentDescriptionStatus.setWidgetText(amountTitle)
            tvPaymentDescriptionTitle.setWidgetText(amountText)
            tvPaymentDescriptionText.setWidgetText(totalAmountText)

            link?.let { url ->
                llPaymentDescription.setOnClickListener {
                    presenter.openLink(url)
                }
            }
        }
    }

    /**
     * Full payment: passes the amount and the fixed tax payment title.
     * overridePendingTransition(0, 0) suppresses the activity transition animation.
     */
    override fun openPrepay(
        paymentType: PaymentType,
        debtId: Long,
        combined: Boolean,
        amount: Long,
        openFrom: String,
    ) {
        context?.let {
            startActivity(
                PrepayActivity.createIntent(
                    context = it,
                    debtType = DebtType.TAX,
                    debtIds = listOf(debtId),
                    openFrom = openFrom,
                    title = it.getString(R.string.tax_payment_title),
                    paymentType = paymentType,
                    combined = combined,
                    amount = amount,
                ),
            )
            activity?.overridePendingTransition(0, 0)
        }
    }

    /**
     * Partial payment: the title comes from the payment type, no amount is passed, and the
     * activity is started through the host activity.
     */
    override fun openPrepayPartial(
        paymentType: PaymentType,
        debtId: Long,
        combined: Boolean,
        openFrom: String,
    ) {
        context?.let {
            activity?.startActivity(
                PrepayActivity.createIntent(
                    context = it,
                    debtType = DebtType.TAX,
                    debtIds = listOf(debtId),
                    openFrom = openFrom,
                    title = it.getString(paymentType.toTitleRes()),
                    paymentType = paymentType,
                    combined = combined,
                ),
            )

            activity?.overridePendingTransition(0, 0)
        }
    }

    /**
     * typeText fills both the collapsing toolbar title and tvType. The amount is formatted only
     * while a context is attached, otherwise tvAmount keeps its previous text.
     */
    override fun setDocumentInfo(
        docName: String,
        typeText: String,
        amount: Long,
        hasIncorrectData: Boolean,
    ) {
        binding.apply {
            tvDocName.text = docName
            collapsingToolbar.title = typeText

            tvType.text = typeText
            context?.let { ctx ->
                tvAmount.text = amount.formatAmount(ctx)
            }

            tvIncorrect.isVisible = hasIncorrectData
            tvIncorrect
                .setOnClickListener {
                    presenter.showIncorrectData(IncorrectDataBottomDialog.Type.HEADER)
                }
        }
    }

    override fun setPaidByServiceVisible(visible: Boolean) {
        binding.cvPaidByService.isVisible = visible
    }

    /**
     * beginDelayedTransition animates the text's visibility change and the resulting relayout
     * inside clPaidByService.
     */
    override fun setPaidByServiceExpanded(expanded: Boolean) {
        binding.apply {
            TransitionManager.beginDelayedTransition(clPaidByService, AutoTransition())

            tvPaidByServiceText.isVisible = expanded

            // The arrow is set to a starting angle (0 when expanding, 180 when collapsing) before
            // rotateView runs for the new state.
            ivArrow.rotation = if (expanded) 0f else 180f
            ivArrow.rotateView(expanded)
        }
    }

    /**
     * Old banner views are removed first, so repeated calls do not stack banners; an empty list
     * hides the container.
     */
    override fun showBanners(banners: List<Any>) {
        binding.llBanners.apply {
            removeAllViews()
            if (banners.isEmpty()) {
                isVisible = false
            } else {
                isVisible = true
                addBanners(banners) { item, bundle ->
                    promoDataPresenter.onBannerClick(item, bundle)
                }
            }
        }
    }

    /**
     * Both badges take their text and background tint from the same colour. Drawable alpha runs
     * from 0 to 255, so 25 leaves the background at about 10% opacity behind full-colour text.
     */
    override fun setPaymentStatus(
        payStatusText: String,
        payStatusColor: Int,
        numberText: String,
        numberColor: Int,
        title: String,
        amount: String,
        hasIncorrectData: Boolean,
    ) {
        binding.apply {
            tvUnitedPayStatus.apply {
                text = payStatusText
                applyTextColor(payStatusColor)
                applyBackgroundColor(payStatusColor)
                background.alpha = 25
            }

            tvUnitedNumber.apply {
                text = numberText
                applyTextColor(numberColor)
                applyBackgroundColor(numberColor)
                background.alpha = 25
            }

            tvUnitedTitle.text = title
            tvUnitedAmount.text = amount

            clUnitedTax.setOnClickListener {
                presenter.onUnitedTaxClick()
            }

            tvUnitedIncorrect.apply {
                isVisible = hasIncorrectData
                setOnClickListener {
                    presenter.showIncorrectData(IncorrectDataBottomDialog.Type.HEADER_UNITED)
                }
            }
        }
    }

    /**
     * Bottom padding goes back to 0 once the pay buttons are hidden, because nothing covers the
     * end of the list any more.
     */
    override fun hidePayButtons() {
        binding.viewPayButtons.isVisible = false

        binding.rvDetails.updatePadding(bottom = 0)
    }

    /**
     * title is a string resource and is shown uppercased. All four analytics calls run on every
     * call of this method, using data read from the button view.
     */
    override fun showPayButtons(
        title: Int,
        totalAmount: Long,
        paymentTypes: PaymentTypesModel.PaymentTypes,
        combined: Boolean,
    ) {
        binding.viewPayButtons.apply {
            isVisible = true

            setPaymentTypes(paymentTypes, combined)
            setButtonText(getString(title).uppercase())

            setAmount(totalAmount.formatAmount(context))
            setRoundButtonType(RoundedButton.ButtonType.START)
            setIcon(R.drawable.ic_debt)

            presenter.trackPaidAnalytics(paidButtonData())
            presenter.trackStatusAnalytics(statusButtonData())
            presenter.trackDetailsAnalytics(detailsButtonData())
            presenter.trackPartialAnalytics(partialButtonData())
        }

        // The list gets bottom padding the height of the pay buttons, so its last rows can scroll
        // clear of the overlay.
        binding.rvDetails.updatePadding(
            bottom = resources.getDimensionPixelSize(R.dimen.tax_details_list_pay_buttons_padding),
        )
    }

    /**
     * Always consumes back and leaves the navigation decision to the presenter.
     */
    override fun onBackPressed(): Boolean {
        presenter.goBack()
        return true
    }

    override fun openMainTaxes() {
        // Closes the loading dialog before switching to the main screen's taxes tab.
        LoadingDialog.dismiss(childFragmentManager)

        context?.let {
            startActivity(MainActivity.createIntent(it, "tag_taxes"))
        }
    }

    override fun openDeepLink(deeplinkUrl: String) {
        activity?.let { a ->
            startActivity(DeepLinkActivity.createIntent(a, deeplinkUrl))
        }
    }

    override fun showMenuAction() {
        val item = binding.toolbar.menu?.findItem(R.id.item_spoiler)
        item?.isVisible = true
    }

    override fun showNotEnoughDataDialog(args: NotEnoughDataArgs) {
        NotEnoughDataDialog
            .newInstance(args)
            .show(childFragmentManager, null)
    }

    override fun showIncorrectDataDialog(args: IncorrectDataArgs) {
        IncorrectDataBottomDialog
            .newInstance(args)
            .show(childFragmentManager, null)
    }

    /**
     * The dialog can be closed only with its OK button: back is blocked by setCancelable(false)
     * and outside touches by setCanceledOnTouchOutside(false).
     */
    override fun showErrorDialog(
        @StringRes messageRes: Int,
    ) {
        activity
            ?.let {
                AlertDialogBuilder(it)
                    .setTitle(R.string.dialog_error_title)
                    .setMessage(messageRes)
                    .setPositiveButton(R.string.dialog_error_ok) { dialog, _ ->
                        dialog.dismiss()
                    }.setCancelable(false)
                    .create()
            }?.apply {
                setCanceledOnTouchOutside(false)
                show()
            }
    }

    /**
     * Cancelling with back or an outside touch is reported as onConfirmDeclined, the same as the
     * negative button.
     */
    override fun showCancelConfirm() {
        context?.let {
            AlertDialogBuilder(it)
                .setTitle(R.string.tax_cancel_pay_confirm_title)
                .setMessage(R.string.tax_cancel_pay_confirm_text)
                .setPositiveButton(R.string.tax_cancel_pay_confirm_accept) { _, _ ->
                    presenter.onConfirmAccepted()
                }.setNegativeButton(R.string.tax_cancel_pay_confirm_cancel) { _, _ ->
                    presenter.onConfirmDeclined()
                }.setOnCancelListener { _ ->
                    presenter.onConfirmDeclined()
                }.create()
                .show()
        }
    }

    /**
     * Only "yes" reaches the presenter; "no" just closes the dialog.
     */
    override fun showRemoveConfirm(
        @StringRes messageRes: Int,
    ) {
        context?.let {
            AlertDialogBuilder(it)
                .setTitle(R.string.tax_remove_confirm_title)
                .setMessage(messageRes)
                .setPositiveButton(R.string.text_button_yes) { _, _ ->
                    presenter.onRemoveConfirmed()
                }.setNegativeButton(R.string.text_button_no, null)
                .show()
        }
    }

    /**
     * The trim predicate strips leading and trailing spaces and control characters, e.g. "  123\n"
     * becomes "123", before the value is copied.
     */
    override fun showCopyDialog(valueToCopy: String) {
        activity?.let {
            AlertDialogBuilder(it)
                .setMessage(getString(R.string.dialog_tax_bill_uin_copy_message))
                .setPositiveButton(R.string.text_button_yes) { _, _ ->
                    it.copyToClipboard(valueToCopy.trim { char -> char <= ' ' })
                }.setNegativeButton(R.string.text_button_no, null)
                .create()
                .show()
        }
    }

    /**
     * Shown on the activity's supportFragmentManager with a request key that is in the list
     * registered in onCreate.
     */
    override fun showPartialPayInfo() {
        activity
            ?.takeIf { it.supportFragmentManager != null }
            ?.let {
                val dialog = PartialPayInfoDialog().withRequestKey("REQUEST_KEY_PARTIAL_PAY_INFO_RESULT")

                dialog.show(it.supportFragmentManager, null)
            }
    }

    override fun showTaxStatusResult(
        tax: Tax,
        status: Tax.Status,
    ) {
        activity?.takeIf { it.supportFragmentManager != null }?.let {
            val dialog = TaxStatusDialog.newInstance(tax, status).withRequestKey("REQUEST_KEY_ABOUT_TAX_STATUS_RESULT")

            dialog.show(it.supportFragmentManager, null)
        }

        // The status-selection event carries the status name and is sent after the dialog show
        // attempt.
        val analyticsParams = mapOf(getString(R.string.event_param_tax_status) to status.name)
        App.appComponent.analyticsManager.sendEvent(
            R.string.event_tax_details_select_status,
            analyticsParams,
        )
    }

    override fun showPartialPayResult(
        totalAmount: Long,
        paidAmount: Long,
    ) {
        activity?.takeIf { it.supportFragmentManager != null }?.let {
            val dialog = PartialPayDialog.newInstance(totalAmount, paidAmount).withRequestKey("REQUEST_KEY_PARTIAL_TAX_PAY_RESULT")

            dialog.show(it.supportFragmentManager, null)
        }
    }

    /**
     * isBinding chooses the dialog class, and both variants report under the same request key.
     */
    override fun showMoveToPaidDialog(
        isBinding: Boolean,
        tax: MoveToPaidTaxPresenter.TaxInfo,
    ) {
        activity?.takeIf { it.supportFragmentManager != null }?.let { a ->
            val dialog =
                if (isBinding) {
                    MoveToPaidTaxBindingDialog.newInstance(tax)
                } else {
                    MoveToPaidTaxDialog.newInstance(tax)
                }.withRequestKey("REQUEST_KEY_MOVE_TO_PAID_RESULT")

            dialog.show(a.supportFragmentManager, null)
        }
    }

    override fun openUrl(url: String) {
        context?.openUrlInTab(url)
    }

    override fun openReceipt(
        debtId: Long,
        fileUrl: String,
    ) {
        context?.let {
            val intent = ReceiptActivity.createIntent(it, fileUrl, debtId, DebtType.TAX)

            it.startActivity(intent)
        }
    }

    /**
     * Uses parentFragmentManager and is not cancelable, so the
     * LoadingDialog.dismiss(childFragmentManager) calls elsewhere in this fragment do not close
     * it.
     */
    override fun showInfoDialog() {
        ProgressDialogFragment()
            .apply {
                isCancelable = false

                show(parentFragmentManager, null)
            }
    }

    override fun showProgressDialog() {
        LoadingDialog.show(childFragmentManager)
    }

    override fun showErrorMessage(error: Error) {
        // Closes the loading dialog first, so the error is not shown behind it.
        LoadingDialog.dismiss(childFragmentManager)

        context?.let {
            ErrorMessageHelper.showError(it, error)
        }
    }

    override fun releaseAnimation() {
        animationHelper.releaseAnimation()
    }

    /**
     * Registers the animator with animationHelper and returns the same instance, so the setup
     * calls can be chained after it.
     */
    fun ValueAnimator.prepareAnimator(): ValueAnimator = animationHelper.register(this)

    companion object
}
