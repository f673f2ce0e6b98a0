/*
 * Shows the user's profile as a two-column grid whose rows and grid segments come from the profile
 * presenter, and sends user actions back to that presenter. Three moxy presenters are created; the
 * promo and support presenters are attached to the profile presenter in onCreate. Taps on rows,
 * action buttons, the add button, the tooltip and the verify banner call presenter methods. The
 * presenter answers through the view methods here, such as setItems, setGridPositions, showTooltip
 * and the open* methods. A new document comes back either as a fragment result from the adding
 * bottom sheet or, for organizations, as an activity result.
 */
package ru.syredex.android.profile.top

import adapters.ProfileAdapter
import adapters.ProfileItemDecoration
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import banner.ClosableBanner
import banner.ClosableBannerViewHolder
import features.FeatureManager
import banner.FeatureViewHolder
import banner.LinkBanner
import banner.LinkBannerViewHolder
import promo.PromoBanner
import banner.PromoBannerViewHolder
import base.BaseMvpFragment as BaseBindingFragment
import app.adding.BottomAddingDialog as AddingBottomSheet
import com.daasuu.bl.ArrowDirection
import com.daasuu.bl.BubbleLayout
import databinding.FragmentProfileBinding
import dialog.ActionDialog
import items.ActionsItem
import items.ActionsViewHolder
import items.CarViewHolder
import rows.DocumentItem
import items.DocumentViewHolder
import rows.TransportItem
import adapter.HeaderItem
import items.HeaderViewHolder
import items.NotificationsItem
import items.NotificationsViewHolder
import items.PaymentBannerItem
import items.PaymentBannerViewHolder
import items.SettingsItem
import items.SettingsViewHolder
import moxy.ktx.moxyPresenter
import app.profile.menu.DocumentType
import profile.ProfileView
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.promo.PromoDataPresenter
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.syredex.android.profile.top.adding.AddingContract
import ru.syredex.android.profile.top.common.ProfileCommonDocumentActivity
import ru.syredex.android.support.SupportPresenter
import ru.syredex.android.taxes.add.TaxDocType
import ru.syredex.android.taxes.add.combo.AddTaxDocsActivity
import utils.Position
import app.util.UrlLauncher
import utils.alignTo
import app.util.getErrorMessage
import app.util.showToastMessage
import app.util.tintImage

class ProfileFragment : BaseBindingFragment<FragmentProfileBinding>(), ProfileView {

    /**
     * The fragment arguments are handed to the presenter inside the factory, so the presenter has
     * them before moxy starts calling it.
     */
    private val presenter: ProfilePresenter by moxyPresenter { val p = App.appComponent.profile; p.setSavedState(arguments); p }
    private val promoBannerPresenter: PromoDataPresenter by moxyPresenter { App.appComponent.promoData }
    private val supportPresenter: SupportPresenter by moxyPresenter { App.appComponent.support }

    private var urlLauncher: UrlLauncher? = null

    /**
     * Registered in a field initializer because activity-result launchers must be registered
     * before the fragment reaches the started state; the boolean result decides whether the
     * presenter shows the add-transport tooltip.
     */
    private val addingLauncher =
        registerForActivityResult(AddingContract()) { transportVerified -> presenter.showAddTransportTooltip(transportVerified) }
    /**
     * Lazy, so the adapter is built on first access in initViews; each register call pairs an item
     * class with the factory that builds its view holder.
     */
    private val adapter by lazy {
        ProfileAdapter { item, params -> presenter.onItemClicked(item, params) }.apply {
            holderFactories.register(FeatureManager::class to { FeatureViewHolder(it) })
            holderFactories.register(PromoBanner::class to { PromoBannerViewHolder(it) })
            holderFactories.register(LinkBanner::class to { LinkBannerViewHolder(it) })
            holderFactories.register(ClosableBanner::class to { ClosableBannerViewHolder(it) })
            holderFactories.register(HeaderItem::class to { HeaderViewHolder(it) })
            holderFactories.register(DocumentItem::class to { DocumentViewHolder(it) })
            holderFactories.register(NotificationsItem::class to { NotificationsViewHolder(it) })
            holderFactories.register(SettingsItem::class to { SettingsViewHolder(it) })
            holderFactories.register(
                ActionsItem::class to {
                    // Three separate callbacks (link, open, action with event), each forwarding
                    // the action and its click event to its own presenter method.
                    ActionsViewHolder(
                        it,
                        { action, eventClick -> presenter.onLinkAction(action, eventClick) },
                        { action, eventClick -> presenter.onOpenAction(action, eventClick) },
                        { action, eventClick -> presenter.onActionWithEvent(action, eventClick) }
                    )
                }
            )
            holderFactories.register(TransportItem::class to { CarViewHolder(it) })
            holderFactories.register(PaymentBannerItem::class to { PaymentBannerViewHolder(it) })
        }
    }
    private var tooltipPopup: Bb.a_2? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentProfileBinding {
        return FragmentProfileBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created in onCreate because it needs the fragment; when an opened URL is closed, the
        // presenter is told through onUrlClosed.
        urlLauncher = UrlLauncher(this) { presenter.onUrlClosed() }

        // Runs on every onCreate, including after recreation, so the promo and support presenters
        // are linked to the profile presenter again each time.
        PromoDataPresenter.attach(promoBannerPresenter, presenter)
        SupportPresenter.attach(supportPresenter, presenter)
    }

    override fun initViews() {
        binding.toolbar.apply {
            setTitle(R.string.title_menu_profile)
            setNavigationOnClickListener { activity?.onBackPressed() }
        }

        binding.rvProfile.run {
            adapter = this@ProfileFragment.adapter
            // Two spans; how many spans each row takes is set later by the span lookup in
            // setGridPositions.
            layoutManager = GridLayoutManager(context, 2)
        }

        // Every tap shows the sheet and registers the listener for "request_key_bottom_adding"
        // again; FragmentManager keeps one listener per key, so the new one replaces the old, and
        // with this fragment as owner the result is delivered only while it is at least started.
        binding.fabAddDocs.setOnClickListener {
            AddingBottomSheet
                .newInstance(R.string.profile_add_bottom_shit_title)
                .show(parentFragmentManager, null)

            parentFragmentManager
                .setFragmentResultListener(
                    "request_key_bottom_adding",
                    this
                ) { _, args ->
                    @Suppress("DEPRECATION")
                    ((if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        args.getParcelable(
                            "arg_bottom_adding_result",
                            ProfilePresenter.AddingResult::class.java
                        )
                    } else {
                        args.getParcelable<Parcelable>("arg_bottom_adding_result")
                    }) as? ProfilePresenter.AddingResult)?.let { presenter.onDocumentAdded(it) }
                }
        }
    }

    /**
     * The whole list is swapped and fully rebound with no diffing, so every row is redrawn on each
     * update.
     */
    override fun setItems(items: List<*>) {
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
    }

    override fun showTooltip() {
        // The popup is kept in a field so hideTooltip acts on the same instance; a second call
        // overwrites the reference.
        tooltipPopup =
            Bb.a_2.a_3(requireActivity())
                .e(listOf(buildTooltip()))
                .c(R.color.black_45)
                .d(0L)
                .b(DecelerateInterpolator(2f))
                .a()
        tooltipPopup?.l()
    }

    override fun hideTooltip() {
        // Does nothing if showTooltip has never run.
        tooltipPopup?.i()
    }

    override fun showVerifyDocumentBanner() {
        // Hides the default layout and turns the warning layout on: its texts, icons and
        // background are set, all four views are made visible, and a tap is forwarded to the
        // presenter.
        binding.layoutVerify.run {
            layoutDefault.root.visibility = View.GONE

            layoutWarning.run {
                tvTitle.setText(R.string.verify_document_disclaimer)
                tvSubtitle.setText(R.string.verify_document_description)
                ivImageLeft.setImageResource(R.drawable.ic_warning)
                ivIconRight.setImageResource(R.drawable.ic_yellow_filled_circle)
                ivIconRight.tintImage(R.color.white)
                tvTitle.visibility = View.VISIBLE
                tvSubtitle.visibility = View.VISIBLE
                ivImageLeft.visibility = View.VISIBLE
                ivIconRight.visibility = View.VISIBLE
                container.setBackgroundResource(R.drawable.bg_verify_document)
            }

            layoutWarning.root.setOnClickListener { presenter.onVerifyDocumentClicked() }
            layoutWarning.root.visibility = View.VISIBLE
            root.visibility = View.VISIBLE
        }
    }

    override fun openUrl(url: String) {
        // urlLauncher is set in onCreate, so this is null, and the call does nothing, only before
        // that.
        urlLauncher?.open(requireContext(), url)
    }

    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    override fun setGridPositions(gridPositions: List<AdapterGridSegment>) {
        val spaceSize = resources.getDimensionPixelSize(R.dimen.profile_item_space)

        for (i in 0 until binding.rvProfile.itemDecorationCount) {
            binding.rvProfile.removeItemDecorationAt(i)
        }

        // The decoration and the span lookup below are built from the same gridPositions, so
        // spacing and span sizes describe the same segments.
        binding.rvProfile.addItemDecoration(
            ProfileItemDecoration(
                gridPositions,
                spaceSize
            )
        )

        (binding.rvProfile.layoutManager as GridLayoutManager).setSpanSizeLookup(
            GridSpanSizeLookup(
                gridPositions
            )
        )
    }

    /**
     * The label and the progress bar are always shown or hidden together, and the bar is started
     * or stopped to match.
     */
    override fun showLoading(profileLoading: Boolean) {
        binding.tvLoading.visibility = if (profileLoading) View.VISIBLE else View.GONE
        binding.pbLoading.visibility = if (profileLoading) View.VISIBLE else View.GONE
        if (profileLoading) binding.pbLoading.g() else binding.pbLoading.j()
    }

    override fun showActionDialog(action: String, eventClick: String) {
        // The child fragment manager ties the dialog to this fragment rather than to its parent.
        ActionDialog
            .newInstance(action, eventClick)
            .show(childFragmentManager, null)
    }

    override fun openBankCard(type: DocumentType, bankCard: PaymentRecurringInfoResponse.BankCard) {
        startActivity(
            ProfileCommonDocumentActivity.createBankCardIntent(
                requireContext(),
                type,
                bankCard
            )
        )
    }

    override fun openDocument(type: DocumentType, value: Long) {
        startActivity(
            ProfileCommonDocumentActivity.createDocumentIntent(
                requireContext(),
                type,
                value
            )
        )
    }

    /**
     * requireContext throws IllegalStateException if the fragment is detached, whereas openAction
     * below skips silently in that case.
     */
    override fun openDeeplink(deeplink: String) {
        startActivity(
            DeepLinkActivity.createIntent(
                requireContext(),
                deeplink
            )
        )
    }

    /**
     * Opens the action string through the same deep-link screen as openDeeplink, but does nothing
     * when there is no activity.
     */
    override fun openAction(action: String) {
        activity?.let { startActivity(DeepLinkActivity.createIntent(it, action)) }
    }

    override fun openAddDocument(type: DocumentType, verificationDescriptionTextId: Int) {
        // Returns without navigating when the fragment is detached.
        val context = context ?: return
        // TRANSPORT and DL open AddingActivity, and DL also passes the resolved verification text.
        // INN, PASSPORT and SNILS open the tax-document screen with the matching TaxDocType.
        // ORGANIZATION uses the result launcher, so its outcome feeds the tooltip logic. Any other
        // type throws.
        when (type) {
            DocumentType.TRANSPORT -> startActivity(AddingActivity.createIntent(context, type))
            DocumentType.DL -> startActivity(AddingActivity.createIntent(context, type, verificationDescriptionTextId = getString(verificationDescriptionTextId)))
            DocumentType.INN -> startActivity(AddTaxDocsActivity.createIntent(context, type = TaxDocType.INN))
            DocumentType.PASSPORT -> startActivity(AddTaxDocsActivity.createIntent(context, type = TaxDocType.PASSPORT))
            DocumentType.SNILS -> startActivity(AddTaxDocsActivity.createIntent(context, type = TaxDocType.SNILS))
            DocumentType.ORGANIZATION -> addingLauncher.launch(AddingContract.Input(type))
            else -> throw IllegalArgumentException("Unsupported DocumentType")
        }
    }

    override fun showError(payload: Bundle) {
        // The message is taken from the bundle and shown as a toast, which is skipped when there
        // is no context.
        context?.run { showToastMessage(payload.getErrorMessage(this)) }
    }

    private fun buildTooltip(): Bb.b_2 {
        val smallPadding = resources.getDimensionPixelSize(R.dimen.padding_small)
        val bigPadding = resources.getDimensionPixelSize(R.dimen.padding_big)

        // Inflating with the FrameLayout as root attaches the tooltip layout to it, and inflate
        // then returns that root, so tooltipView is the FrameLayout wrapper.
        val topDecorView = FrameLayout(requireContext())
        val tooltipView = layoutInflater.inflate(R.layout.tooltip_add_docs, topDecorView)
        // Tapping the wrapper, the close icon and the button each asks the presenter for its own
        // message resource.
        tooltipView.setOnClickListener { presenter.showMessage(2131952730) }
        tooltipView.findViewById<BubbleLayout>(R.id.bubbleLayout).apply {
            findViewById<ImageView>(R.id.closeIv).setOnClickListener { presenter.showMessage(2131952728) }
            findViewById<View>(R.id.buttonTv).setOnClickListener { presenter.showMessage(2131952729) }

            // Alignment needs the measured sizes of the bubble and the add button, so it waits for
            // a layout pass; the listener then removes itself so the bubble is placed only once.
            viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    // Places the bubble above the button once it has been laid out
                    override fun onGlobalLayout() {
                        this@apply.alignTo(
                            binding.fabAddDocs,
                            offsetY = this@ProfileFragment.resources.getDimensionPixelSize(R.dimen.padding_small),
                            position = Position.TOP
                        )
                        setArrowDirection(ArrowDirection.BOTTOM_CENTER)
                        visibility = View.VISIBLE
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            )
        }

        // The add button's height and width are read at build time, and each is padded by
        // smallPadding; both read 0 before layout, so this must run after the button has been laid
        // out.
        return Bb.b_2.a_2()
            .d(binding.fabAddDocs)
            .g(
                G4.b_2(
                    binding.fabAddDocs.height + smallPadding.toFloat(),
                    binding.fabAddDocs.width + smallPadding.toFloat(),
                    bigPadding,
                    0L
                )
            )
            .e(1)
            .f(tooltipView)
            .a()
    }

    companion object
}
