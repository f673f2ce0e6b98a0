/*
 * Displays the payment result screen: amount, transaction id, title, subtitle, a list of payment
 * items and a list of call-to-action items inside a non-hideable bottom sheet. The arguments built
 * by createArguments reach PaymentPreSuccessPresenter through initWith when Moxy creates it. From
 * then on the presenter drives the screen through the PaymentPreSuccessView callbacks, covering
 * content, sheet state, the loading dialog and navigation. Clicks from both adapters, the title,
 * back presses and link results all go back to the presenter, and the promo presenter is attached
 * to it in onCreate.
 */
package app.payment.presuccess

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import base.BaseMvpFragment
import browser.BrowserOpener as UrlOpener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import adapters.CtaAdapter
import databinding.PaymentPreSuccessBinding
import app.loading.LoadingDialog
import moxy.ktx.MoxyKtxDelegate
import recycler.DelegateAdapter
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.promo.PromoDataPresenter
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.main.MainActivity
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.payment.presuccess.PaymentPreSuccessPresenter
import ru.syredex.android.uin.entity.UinInfoNumberData
import ru.syredex.android.uin.find.RenbeLixFindActivity
import app.util.UrlLauncher
import app.util.getDrawableRes
import app.util.getErrorMessage
import app.util.showToastMessage
import presuccessview.PaymentPreSuccessView

class PaymentPreSuccessFragment : BaseMvpFragment<PaymentPreSuccessBinding>(),
	PaymentPreSuccessView {

	companion object {
		/**
		 * The arguments are set before Moxy creates the presenter, so the presenter delegate's
		 * factory can read them.
		 */
		fun newInstance(
			paymentData: PaymentData,
			transactionId: String,
			data: UinInfoNumberData?,
			type: PaymentType?,
		): PaymentPreSuccessFragment =
			PaymentPreSuccessFragment().apply {
				arguments = createArguments(paymentData, transactionId, data, type)
			}

		/**
		 * This bundle goes unchanged to the presenter's initWith, so these four keys are exactly
		 * what it receives; data and type may be stored as null.
		 */
		fun createArguments(
			paymentData: PaymentData,
			transactionId: String,
			data: UinInfoNumberData?,
			type: PaymentType?,
		): Bundle =
			bundleOf(
				"extra_payment_data" to paymentData,
				"extra_payment_number_info" to data,
				"extra_payment_transaction_id" to transactionId,
				"extra_payment_type" to type
			)
	}

	/**
	 * Moxy calls this only when it has no cached promo presenter under the tag, taking it from the
	 * app component.
	 */
	private object PromoDataProvider : () -> PromoDataPresenter {
		override fun invoke(): PromoDataPresenter = App.appComponent.promoData
	}

	/**
	 * Both click wrappers hold the presenter and forward the clicked item and its Bundle of
	 * parameters to the matching presenter method.
	 */
	private class ItemClickReference(private val presenter: PaymentPreSuccessPresenter) :
		(Any, Bundle) -> Unit {
		override fun invoke(p1: Any, p2: Bundle) = presenter.clickItem(p1, p2)
	}

	private class CallToActionClickReference(private val presenter: PaymentPreSuccessPresenter) :
		(Any, Bundle) -> Unit {
		override fun invoke(p1: Any, p2: Bundle) = presenter.clickCallToActionItem(p1, p2)
	}

	/**
	 * If the fragment has no arguments, the factory passes Bundle.EMPTY, so initWith always gets a
	 * non-null bundle.
	 */
	private val presenterDelegate = MoxyKtxDelegate(
		mvpDelegate,
		PaymentPreSuccessPresenter::class.java.name + ".presenter"
	) {
		App.appComponent.paymentPreSuccess.apply { initWith(arguments ?: Bundle.EMPTY) }
	}

	private val promoDataDelegate = MoxyKtxDelegate(
		mvpDelegate,
		PromoDataPresenter::class.java.name + ".presenter",
		PromoDataProvider
	)

	private val presenter: PaymentPreSuccessPresenter by presenterDelegate
	private val promoDataPresenter: PromoDataPresenter by promoDataDelegate

	private lateinit var adapter: DelegateAdapter
	private lateinit var ctaAdapter: CtaAdapter
	private lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
	/**
	 * This stays null until onCreate runs, and until then openLink does nothing.
	 */
	private var activityResultLauncher: UrlLauncher? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Any result from a link opened through this launcher is sent on to the presenter by
		// onActivityResult.
		activityResultLauncher = UrlLauncher(fragment = this) {
			onActivityResult(it)
		}
		// The params value is cast to Bundle, so an adapter that passes anything else fails here
		// with a ClassCastException.
		adapter = DelegateAdapter { item, params -> ItemClickReference(presenter)(item, params as Bundle) }
		ctaAdapter = CtaAdapter(CallToActionClickReference(presenter))
		PromoDataPresenter.attach(promoDataPresenter, presenter)
	}

	override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
		PaymentPreSuccessBinding.inflate(inflater, container, false)

	override fun View.setupViews() {
		// This changes the host activity's whole window, not just this fragment: the status bar
		// becomes transparent and the window background is replaced.
		applyWindowStyle(R.drawable.bg_bottom_sheet)

		binding.title.setOnClickListener(::onCloseClick)
		binding.paymentsRecycler.adapter = adapter
		binding.ctaRecycler.adapter = ctaAdapter
		// This must run before the presenter calls expandBottomSheet or collapseBottomSheet,
		// because the lateinit behavior would otherwise throw.
		initBottomSheet()
	}

	/**
	 * Every back press is given to presenter.close(), and true is returned unconditionally.
	 */
	override fun onBackPressed(): Boolean {
		presenter.close()
		return true
	}

	override fun showAmount(amount: String) {
		binding.amountText.text = amount
	}

	override fun showItems(items: List<Any>) {
		// The adapter gets a fresh mutable copy, not the presenter's list itself.
		adapter.submitItems(items.toMutableList())
	}

	override fun showCtaItems(items: List<Any>) {
		ctaAdapter.submitItems(items)
	}

	override fun setTitleRes(@StringRes resId: Int) {
		binding.title.setText(resId)
	}

	override fun setSubtitleRes(@StringRes resId: Int) {
		binding.subtitleText.setText(resId)
	}

	override fun showTransactionId(transactionId: String) {
		binding.transactionIdText.text = getString(R.string.id_template, transactionId)
	}

	override fun shareData(payload: Bundle) {
		showToastMessage(requireContext(), payload.getErrorMessage(requireContext()))
	}

	override fun showInfoDialog() {
		LoadingDialog.dismiss(parentFragmentManager)
	}

	override fun showConfirmDialog() {
		LoadingDialog.show(parentFragmentManager)
	}

	override fun expandBottomSheet() {
		bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
	}

	override fun collapseBottomSheet() {
		bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
	}

	override fun openMainTab(debtType: DebtType) {
		// DebtType.TAX opens the "tag_taxes" tab, and every other debt type opens "tag_fines".
		startActivity(
			MainActivity.createIntent(
				requireContext(),
				if (debtType == DebtType.TAX) "tag_taxes" else "tag_fines"
			)
		)
	}

	override fun openDeepLink(link: String) {
		startActivity(
			DeepLinkActivity.createIntent(
				requireContext(),
				link,
				true
			)
		)
	}

	/**
	 * Unlike openUrl, this goes through the result launcher, so returning from the link notifies
	 * the presenter.
	 */
	override fun openLink(url: String) {
		activityResultLauncher?.open(requireContext(), url)
	}

	override fun openUrl(url: String) {
		UrlOpener(requireActivity()).open(url)
	}

	override fun openUinFind(numberInfo: UinInfoNumberData, debtType: DebtType) {
		startActivity(
			RenbeLixFindActivity.createIntent(
				requireContext(),
				numberInfo,
				debtType
			)
		)
	}

	private fun initBottomSheet() {
		// With hiding turned off, the sheet moves only between expanded and collapsed and cannot
		// be swiped away.
		bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet).apply {
			isHideable = false
		}
	}

	private fun onCloseClick(view: View) {
		presenter.close()
	}

	/**
	 * The result's contents are ignored; the presenter only learns that a result arrived.
	 */
	private fun onActivityResult(activityResult: ActivityResult) {
		presenter.onActivityResultReceived()
	}

	private fun applyWindowStyle(@DrawableRes backgroundRes: Int) {
		requireActivity().window.apply {
			statusBarColor = Color.TRANSPARENT
			setBackgroundDrawable(getDrawableRes(requireContext(), backgroundRes))
		}
	}
}
