/*
 * Shows a payment page inside a WebView that a Moxy presenter drives. The presenter gets this
 * fragment's arguments when it is created, then calls back through the PaymentWebView methods to
 * load URLs, toggle the progress bar, show error or loading dialogs, start a PDF save, or post a
 * cancel result. PaymentWebViewClient sends page events to the same presenter through presenterOf.
 * Lifecycle callbacks pass pause, resume, back and view creation on to the presenter, and the
 * WebView's state goes through the instance-state bundle.
 */
package payment.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import app.loading.LoadingDialog
import app.util.createSaveFileIntent
import util.enableThirdPartyCookies
import ru.syredex.android.common.ui.BaseFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import javax.net.ssl.TrustManagerFactory
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.web.PaymentWebPresenter
import ru.syredex.android.uin.entity.UinInfoNumberData

class PaymentWebFragment : BaseFragment(R.layout.fragment_payment_web), PaymentWebView {

	/**
	 * Created lazily by Moxy, which keeps the presenter across configuration changes, so
	 * initArguments sees the arguments set by newInstance.
	 */
	private val presenter: PaymentWebPresenter by moxyPresenter {
		App.appComponent.paymentWeb.apply {
			initArguments(this@PaymentWebFragment.arguments)
		}
	}

	/**
	 * Set only in bindViews, so loadUrl and the other view callbacks need the view to be bound
	 * first.
	 */
	private lateinit var webView: WebView
	private lateinit var progressBar: ProgressBar

	override fun View.bindViews() {
		webView = findViewById(R.id.web_view)
		progressBar = findViewById(R.id.progress_bar)

		findViewById<Toolbar>(R.id.toolbar).apply {
			setTitle(R.string.payment_title)
			navigationIcon = null
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private fun configureWebView(factory: TrustManagerFactory) {
		webView.settings.apply {
			javaScriptEnabled = true
			useWideViewPort = true
			loadWithOverviewMode = true
			domStorageEnabled = true
			setAllowContentAccess(true)
			setSupportZoom(false)
			textZoom = 100
		}

		webView.webViewClient = PaymentWebViewClient(factory, this)
		webView.enableThirdPartyCookies()
		// The suffix is appended only when it is missing, so repeated loadUrl calls do not stack
		// it.
		if (webView.settings.userAgentString?.endsWith(" SampleApp/3.83") != true) {
			webView.settings.userAgentString += " SampleApp/3.83"
		}

		webView.webChromeClient = WebChromeClient()
		webView.settings.allowUniversalAccessFromFileURLs = false

		webView.enableThirdPartyCookies()
	}

	override fun setLoadingVisible(isVisible: Boolean) {
		progressBar.isVisible = isVisible
	}

	/**
	 * The dialog cannot be dismissed by back or an outside touch, so the user must press OK
	 * (onErrorOk) or, when hasCancelButton is true, retry (onErrorRetry).
	 */
	override fun showError(message: String, hasCancelButton: Boolean) {
		context?.let {
			var builder = MaterialAlertDialogBuilder(it)
				.setTitle(R.string.title_error)
				.setMessage(message)
				.setPositiveButton(R.string.common_button_ok) { _, _ ->
					presenter.onErrorOk()
				}
				.setCancelable(false)
			if (hasCancelButton) {
				builder = builder.setNegativeButton(R.string.error_network_connection_retry) { _, _ ->
					presenter.onErrorRetry()
				}
			}

			val dialog = builder.create()
			dialog.setCanceledOnTouchOutside(false)
			dialog.show()
		}
	}

	override fun openPdf(path: String) {
		val context = requireContext()
		// The chosen destination comes back through pickLauncher to handleFileResult.
		pickLauncher.launch(context.createSaveFileIntent(path, "application/pdf"))
	}

	override fun destroyWebView() {
		webView.destroy()
	}

	override fun loadUrl(url: String, factory: TrustManagerFactory) {
		configureWebView(factory)
		webView.loadUrl(url)
	}

	override fun cancelPayment(paymentId: Int) {
		// The parent receives the payment id under the "cancel_payment" request key.
		setFragmentResult(
			"cancel_payment",
			bundleOf("payment_id" to paymentId)
		)
	}

	override fun showDialog(requestCode: Int) {
		LoadingDialog.show(childFragmentManager)
	}

	override fun setWideViewPortEnabled(isEnabled: Boolean) {
		webView.settings.useWideViewPort = isEnabled
	}

	override fun dismissDialog() {
		LoadingDialog.dismiss(childFragmentManager)
	}

	override fun onDestroyView() {
		webView.destroy()
		super.onDestroyView()
	}

	override fun onBackPressed(): Boolean {
		// Always reports the back press as consumed, whatever the presenter does with it.
		return presenter.onBackPressed().let { true }
	}

	override fun onPause() {
		presenter.onPause()
		super.onPause()
	}

	override fun onResume() {
		super.onResume()
		presenter.onResume()
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// Saving state can happen before bindViews has run, so the check avoids touching an unset
		// lateinit field.
		if (::webView.isInitialized) {
			webView.saveState(outState)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Tells the presenter whether a saved state exists, which onViewStateRestored then feeds
		// back into the WebView.
		presenter.onViewCreated(savedInstanceState != null)
	}

	override fun onViewStateRestored(savedInstanceState: Bundle?) {
		super.onViewStateRestored(savedInstanceState)
		savedInstanceState?.let { webView.restoreState(it) }
	}

	/**
	 * Registered in a property initializer so registration happens while the fragment is being
	 * constructed, as the Activity Result API requires.
	 */
	private val pickLauncher = registerForActivityResult<Intent, ActivityResult>(
		ActivityResultContracts.StartActivityForResult()
	) { result: ActivityResult -> handleFileResult(result) }

	private fun handleFileResult(result: ActivityResult) {
		// A cancelled picker or an empty result URI is ignored without telling the presenter.
		if (result.resultCode == Activity.RESULT_OK) {
			val fileUri = result.data?.data
			if (fileUri != null) presenter.onFileSelected(fileUri)
		}
	}

	companion object {

		fun createArguments(
			paymentData: PaymentData,
			data: UinInfoNumberData?
		): Bundle = bundleOf(
			"extra_payment_data" to paymentData,
			"extra_payment_number_info" to data
		)

		fun newInstance(paymentData: PaymentData, data: UinInfoNumberData?) = PaymentWebFragment().apply {
			arguments = createArguments(paymentData, data)
		}

		/**
		 * Declared inside the class so it can reach the private presenter, which gives
		 * PaymentWebViewClient access to it.
		 */
		fun PaymentWebFragment.presenterOf() : PaymentWebPresenter = presenter

	}

}
