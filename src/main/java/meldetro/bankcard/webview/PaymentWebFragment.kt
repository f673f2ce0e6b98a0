/*
 * Shows a WebView for adding a bank card and serves as the view for a Moxy presenter. WebView
 * callbacks feed the presenter: a finished page reports that loading is done, and intercepted
 * navigations pass on redirect URLs. The presenter drives the screen back through calls for
 * progress, content, messages, URL loading, opening the payment screen and closing. The WebView is
 * set up in initViews and destroyed in onDestroyView, so it lives only as long as the fragment's
 * view.
 */
package meldetro.bankcard.webview

import android.net.http.SslError
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import base.BaseMvpFragment
import app.ui.binding.FragmentWebviewBinding
import app.util.WebViewHelper
import app.util.showToastMessage
import moxy.ktx.moxyPresenter
import ru.syredex.android.carbox.meldetro.onboard.card.AddBankCardOnboardingPresenter
import ru.syredex.android.carbox.meldetro.payment.webview.MeldetroPaymentCardArgs
import ru.syredex.android.carbox.meldetro.payment.webview.MeldetroPaymentWebviewActivity
import ru.syredex.android.common.app.App

class PaymentWebFragment : BaseMvpFragment<FragmentWebviewBinding>(), PaymentWebView {

    /**
     * moxyPresenter creates the presenter from the app component and keeps it across configuration
     * changes.
     */
    private val presenter: AddBankCardOnboardingPresenter by moxyPresenter {
        App.appComponent.addBankCardOnboarding
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWebviewBinding {
        return FragmentWebviewBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        setupWebView()
    }

    private fun setupWebView() {
        binding.webView.apply {

            WebViewHelper.setup(this)
            // Setting this client replaces any earlier one, so page-finished, redirect and SSL
            // events all go through this fragment.
            webViewClient = object : WebViewClient() {

                override fun onPageFinished(view: WebView, url: String) {
                    presenter.onPageLoaded()
                }

                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    // Without an attached fragment the WebView handles the request itself
                    return this@PaymentWebFragment.context?.let {
                        WebViewHelper.handleUrlLoading(it, request) { redirectUrl ->
                            presenter.onRedirectUrl(redirectUrl)
                        }
                    } ?: false
                }

                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    // The context is null once the fragment is detached, and it is passed to the
                    // helper as it is.
                    WebViewHelper.handleSslError(this@PaymentWebFragment.context, handler, error)
                }
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Back first steps through the WebView history, and the presenter handles back only on the
        // first page; returning true always marks the press as handled.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            presenter.onBackPressed()
        }

        return true
    }

    override fun showProgress(isVisible: Boolean) {
        binding.flProgress.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun showContent() {
        binding.webView.visibility = View.VISIBLE
    }

    override fun showMessage(message: String) {
        requireContext().showToastMessage(message)
    }

    override fun loadUrl(url: String) {
        binding.webView.loadUrl(url)
    }

    override fun openPayment(args: MeldetroPaymentCardArgs) {
        startActivity(MeldetroPaymentWebviewActivity.createIntent(requireContext(), args))
        // The back stack is popped right after the payment activity starts, so this screen is left
        // behind.
        close()
    }

    override fun close() {
        parentFragmentManager.popBackStack()
    }

    override fun onDestroyView() {
        // This runs before super.onDestroyView(), so the WebView is released before the base class
        // tears down the view.
        withNotNulBinding {
            webView.destroy()
        }
        super.onDestroyView()
    }
}
