/*
 * Renders a payment screen that FineDetailsPresenter drives through the DetailsView interface. The
 * presenter pushes list items, pay button states, toolbar styling, the progress overlay and
 * dialogs into the fragment. The fragment sends clicks, list scroll offsets, back presses and
 * child fragment results back to it. Moxy creates all three presenters from the application
 * component, and onCreate links the promo and support presenters to the main one. Items given to
 * showPaymentTypes before setupViews runs are dropped, because adapter stays null until
 * setupRecycler creates it.
 */
package fines.details.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import fines.details.adapter.FineDetailsAdapter
import fines.details.adapter.ItemAnimator
import animation.AnimationResetListener
import animation.AnimatorDecorator
import base.BaseMvpFragment
import dialog.AlertDialogBuilder
import app.loading.LoadingDialog
import notenough.NotEnoughDataDialog
import app.phone.PhoneNumberBottomSheet
import app.ui.binding.FineDetailsBinding
import app.util.copyToClipboard
import util.formatAmount
import app.util.getErrorMessage
import app.util.showToastMessage
import payment.view.PaymentInfoDialog

import java.util.Locale

import moxy.ktx.moxyPresenter

import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.promo.PromoDataPresenter
import ru.syredex.android.common.ui.dialog.incorrect.IncorrectDataArgs
import ru.syredex.android.common.ui.dialog.incorrect.IncorrectDataBottomDialog
import ru.syredex.android.common.ui.dialog.not_enough.NotEnoughDataArgs
import ru.syredex.android.common.ui.widget.ProgressPayButton
import ru.syredex.android.common.ui.widget.RoundedButton
import ru.syredex.android.fines.details.FineDetailsPresenter
import ru.syredex.android.fines.details.DetailsView
import ru.syredex.android.fines.details.adapter.LinearLayoutManagerAccurateOffset
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.prepay.usecase.GetPaymentInfoUseCase
import ru.syredex.android.support.SupportPresenter

/**
 * Besides the MVP view contract, the fragment implements AnimationResetListener, and its
 * releaseAnimation hands off to lifecycleHelper.
 */
class FineDetailsFragment : BaseMvpFragment<FineDetailsBinding>(),
    DetailsView,
    AnimationResetListener {

    /**
     * The factory lambda runs when Moxy creates the presenter, and setArguments passes it the
     * fragment's arguments as they are at that moment.
     */
    private val presenter: FineDetailsPresenter by moxyPresenter {
        App.appComponent.fineDetails.also { it.setArguments(arguments) }
    }
    private val promoDataPresenter by moxyPresenter { App.appComponent.promoData }
    private val supportPresenter by moxyPresenter { App.appComponent.support }

    /**
     * Every ValueAnimator in this fragment is wrapped by this helper through prepareAnimatorFor,
     * so releaseAnimation can reach all of them.
     */
    private val lifecycleHelper = AnimatorDecorator()

    /**
     * This stays null until setupRecycler runs, and every use goes through ?. so that earlier
     * calls are skipped rather than failing.
     */
    private var adapter: FineDetailsAdapter? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FineDetailsBinding.inflate(inflater, container, false)

    override fun onViewReady() {
        // The toolbar title starts invisible through zero alpha, and setAmount can fade it in
        // later.
        showSuccess()
    }

    //  ---  Рецайклер детализации счетов   ---

    private fun setupRecycler() {
        // The click callback is a bound reference, so item clicks go straight to
        // presenter.clickItem with no handling in the fragment.
        adapter = FineDetailsAdapter(presenter::clickItem)
        // computeVerticalScrollOffset in the scroll listener below is answered by this layout
        // manager, so the offsets the presenter receives come from it.
        binding.recyclerView.layoutManager = LinearLayoutManagerAccurateOffset(requireContext())
        binding.recyclerView.itemAnimator = ItemAnimator(interpolator = LinearInterpolator())
        binding.recyclerView.adapter = adapter
    }

    override fun setupViews() {
        setupRecycler()
    }

    override fun setupListeners() {
        binding.payButton.apply {
            payButtonsView
                .setOnPaymentClickListener { payType, savedCard ->
                    presenter.onPaymentTypeClick(payType, savedCard)
                }
            setListener(object : ProgressPayButton.Listener {
                override fun onButtonClick() {
                    presenter.onPayButtonClick()
                }

                override fun onErrorClick() {
                    presenter.onPayButtonErrorClick()
                }
            })
        }

        binding.recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The absolute offset is passed rather than dy, so on each event the presenter
                    // gets the total distance scrolled from the top.
                    presenter.onListScrolled(recyclerView.computeVerticalScrollOffset())
                    super.onScrolled(recyclerView, dx, dy)
                }
            }
        )

        binding.appToolbar.apply {
            setNavigationOnClickListener { presenter.onBackClick() }
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call
     * itself.
     */
    private fun callPhone(number: String) {
        startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)))
    }

    /**
     * The extension is declared inside the fragment, so it is only usable here. It returns
     * whatever register returns, and callers go on to configure and start that returned animator.
     */
    fun ValueAnimator.prepareAnimatorFor(): ValueAnimator =
        lifecycleHelper.register(this)

    /**
     * When showCustom is true, the raw message is set and the error state is shown. Otherwise only
     * the text from stringRes is set, when it is non-null, and showError is not called. The error
     * code is applied in both branches, even when it is null.
     */
    override fun setPayButtonError(
        message: String?,
        @StringRes stringRes: Int?,
        errorCode: Int?,
        showCustom: Boolean
    ) {
        if (showCustom) {
            binding.payButton.errorMessage = message
            binding.payButton.showError()
        } else {
            stringRes?.let { binding.payButton.errorMessage = getString(it) }
        }
        binding.payButton.setErrorCode(errorCode)
    }

    override fun setPayButtonListener(type: ProgressPayButton.Type) {
        binding.payButton.setType(type)
    }

    /**
     * Toggle text and subtitle change only when their resource ids are non-null, while the amount
     * is always set. For example, with countPlRes set and countToShow = 3, getQuantityString picks
     * the plural form for 3 and formats 3 into it, and that string then fills the placeholder of
     * titleResId. A null count is treated as 0.
     */
    override fun updatePayButtons(
        paymentTypes: PaymentTypesModel.PaymentTypes,
        isPaymentLoading: Boolean,
        @StringRes toggleResId: Int?,
        @StringRes titleResId: Int?,
        @PluralsRes countPlRes: Int?,
        countToShow: Int?,
        isLowercaseToggle: Boolean,
        amount: Long
    ) {
        binding.payButton.getPayButtonsView().apply {
            setPaymentTypes(paymentTypes, isPaymentLoading)
            setRoundButtonType(RoundedButton.ButtonType.START)
            if (toggleResId != null) {
                // Locale.ROOT keeps the lowercasing independent of the device locale. For example,
                // "I" does not become a dotless lowercase letter under a Turkish locale.
                var buttonText = getString(toggleResId)
                if (isLowercaseToggle) {
                    buttonText = buttonText.lowercase(Locale.ROOT)
                }
                setToggleText(buttonText, isLowercaseToggle)
            }
            if (titleResId != null) {
                if (countPlRes != null) {
                    val title = resources.getQuantityString(
                        countPlRes,
                        countToShow ?: 0, countToShow ?: 0
                    )
                    setSubtitle(getString(titleResId, title))
                } else {
                    setSubtitle(getString(titleResId))
                }
            }
            setAmount(amount.formatAmount(requireContext()))
        }
    }

    /**
     * Styles the toolbar. The first TextView child gets the alpha, the navigation icon and every
     * menu icon get the tint color, and the background and elevation are set.
     */
    override fun setAmount(alpha: Float, color: Int, colorTransparent: Int, elevation: Float) {

        binding.appToolbar.children
            .filterIsInstance<TextView>()
            .firstOrNull().apply {
                binding.appToolbar.navigationIcon?.setTint(color)
                this?.alpha = alpha
                binding.appToolbar.setBackgroundColor(colorTransparent)
                binding.appToolbar.menu.let {
                    for (idx in 0 until it.size()) {
                        it.getItem(idx).icon?.setTint(color)
                    }
                }
                ViewCompat.setElevation(binding.appToolbar, elevation)
            }
    }

    override fun showMessage(title: String) {
        binding.appToolbar.title = title
    }

    override fun showSuccess() {
        // The title is hidden through alpha rather than visibility, so it keeps its place in the
        // toolbar layout.
        binding.appToolbar.children
            .filterIsInstance<TextView>()
            .firstOrNull()?.alpha = 0f
    }

    // Hands the current state of the pay buttons over to the presenter
    override fun closeScreen() {
        binding.payButton.getPayButtonsView().apply {
            presenter.setMainButtonState(getMainButtonState())
            presenter.setExtraButtonState(getExtraButtonState())
            presenter.setToggleState(getToggleState())
            presenter.setSubtitleState(getSubtitleState())
        }
    }

    /**
     * Returning true marks the back press as consumed, and the presenter decides what navigation
     * follows.
     */
    override fun onBackPressed(): Boolean {
        presenter.onBackClick()
        return true
    }

    override fun showProgress() {
        // The update listener drives alpha from 0 to 1 over 300 ms. Alpha is reset to 0 just
        // before the overlay becomes VISIBLE, so it does not show at full opacity before the first
        // frame.
        ValueAnimator.ofFloat(0f, 1f).prepareAnimatorFor().apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 300
            addListener(
                object :
                    AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        binding.progressLayout.root.alpha = 0f
                        binding.progressLayout.root.visibility = View.VISIBLE
                    }
                }
            )
            addUpdateListener { binding.progressLayout.root.setAlpha(it.animatedValue as Float) }
        }.start()
    }

    override fun hideProgress() {
        // Fades the overlay from 1 to 0. At the end, alpha goes back to 1 while visibility becomes
        // GONE, so the hidden overlay is neither drawn nor laid out.
        ValueAnimator.ofFloat(1f, 0f).prepareAnimatorFor().apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 300
            addListener(
                object :
                    AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        binding.progressLayout.root.alpha = 1f
                        binding.progressLayout.root.visibility = View.GONE
                    }
                }
            )
            addUpdateListener { binding.progressLayout.root.setAlpha(it.animatedValue as Float) }
        }.start()
    }

    override fun showPaymentTypes(data: List<*>) {
        // The list is passed on as it is, and nothing happens while the adapter does not exist
        // yet.
        adapter?.setItems(data)
    }

    override fun showLoading() {
        // The loading dialog goes to parentFragmentManager, and showContent must use the same
        // manager to dismiss it.
        LoadingDialog.show(parentFragmentManager)
    }

    override fun showContent() {
        LoadingDialog.dismiss(parentFragmentManager)
    }

    override fun showErrorDialog(message: String, @StringRes title: Int, @StringRes request: Int) {
        // With a null listener, the positive button just closes the dialog. Because the dialog is
        // not cancelable, that button is the only way to close it.
        AlertDialogBuilder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(request, null)
            .setCancelable(false)
            .create()
            .show()
    }

    override fun showTitle(@StringRes resource: Int) {
        AlertDialogBuilder(requireContext())
            .setTitle(R.string.vkbt_payment_order_alert_attention_title)
            .setMessage(resource)
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            .setCancelable(false)
            .create()
            .show()
    }

    override fun showError(number: String) {
        // The number is shown as the message, and choosing the positive button opens the dialer
        // with that same number.
        AlertDialogBuilder(requireContext())
            .setTitle(R.string.exception_message_not_care)
            .setMessage(number)
            .setPositiveButton(2131951734) { _, _ ->
                callPhone(number)
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
            .show()
    }

    override fun showNotEnoughDataDialog(args: NotEnoughDataArgs) {
        // Shown on childFragmentManager, so the dialog is tied to this fragment. The result
        // listener registered in onCreate listens on the same manager.
        NotEnoughDataDialog.newInstance(args).show(childFragmentManager, null)
    }

    override fun showIncorrectDataDialog(args: IncorrectDataArgs) {
        IncorrectDataBottomDialog
            .newInstance(args)
            .show(childFragmentManager, null)
    }

    /**
     * This overload is chosen by its Bundle parameter. It shows the resolved error as a toast
     * rather than a dialog.
     */
    override fun showError(payload: Bundle) {
        showToastMessage(
            requireContext(),
            getErrorMessage(payload, requireContext())
        )
    }

    override fun showPaymentLink(value: String) {
        // Only the positive button copies the link, trimmed of surrounding whitespace. Cancel
        // copies nothing.
        AlertDialogBuilder(requireContext())
            .setMessage(getString(R.string.link_to_payment_copied))
            .setPositiveButton(2131951734) { _, _ ->
                requireContext().copyToClipboard(value.trim())
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
            .show()
    }

    override fun showPaymentInfo(amount: Long, infoResponse: GetPaymentInfoUseCase.PaymentInfoResult) {
        PaymentInfoDialog
            .create(amount, infoResponse)
            .show(childFragmentManager, null)
    }

    /**
     * The hash is added as a query parameter named keyUserId. For example, key uid and hash 42
     * append uid=42 to the URL, encoded by Uri.Builder. If no installed app can handle the view
     * intent, startActivity throws ActivityNotFoundException and a toast is shown instead.
     */
    override fun showPaymentResult(
        url: String,
        keyUserId: String,
        paymentHash: Int
    ) {
        try {
            startActivity(
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(url)
                        .buildUpon()
                        .appendQueryParameter(keyUserId, paymentHash.toString())
                        .build()
                }
            )
        } catch (exception: ActivityNotFoundException) {
            showToastMessage(requireContext(), getText(R.string.something_went_wrong))
        }
    }

    override fun showBanks(numbers: List<String>) {
        // Each number picked from the sheet opens the dialer through callPhone.
        PhoneNumberBottomSheet(requireContext(), numbers) {
            callPhone(it)
        }.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so results arrive only while it is at
        // least STARTED and the listener is removed when the fragment is destroyed. Any result set
        // under this key on the child manager triggers onIncorrectDataResult, and its bundle is
        // ignored.
        childFragmentManager.setFragmentResultListener(
            "incorrect_data_request_key",
            this
        ) { _, _ ->
            presenter.onIncorrectDataResult()
        }
        // The linking runs on every onCreate, including each time the fragment is recreated.
        PromoDataPresenter.bind(promoDataPresenter, presenter)
        SupportPresenter.attach(supportPresenter, presenter)
    }

    override fun releaseAnimation() {
        lifecycleHelper.releaseAnimation()
    }

    companion object
}
