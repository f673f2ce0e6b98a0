/*
 * Hosts a payment web page in a WebView backed by a Moxy presenter, which receives the fragment
 * arguments when created and decides through handleUri how each navigation is handled. The
 * presenter drives the view back through loadUrl, setLoadingVisible, the error dialog, the SBP
 * selection dialog and the closing calls. The WebViewClient hides the progress bar after each page
 * and hands SSL errors to WebViewHelper. Back presses walk the WebView history first and finish
 * the activity only when it is empty.
 */
package prepay.web

import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import app.garberex.SelectGarbeRexDialog
import base.BaseMvpFragment
import app.ui.binding.PrepayWebBinding
import app.util.*
import dialog.AlertDialogBuilder
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.prepay.entity.SbpPaymentData
import ru.syredex.android.prepay.paymethod.sbp.SbpPaymentArgs
import ru.syredex.android.prepay.web.PrepayWebPresenter

class PrepayWebFragment : BaseMvpFragment<PrepayWebBinding>(), PrepayWebView {

    /**
     * Arguments reach the presenter before it is used; Bundle.EMPTY is passed when none were set,
     * whereas newInstance always sets them.
     */
    private val presenter by moxyPresenter {
        App.appComponent.prepayWeb.apply {
            setArguments(arguments ?: Bundle.EMPTY)
        }
    }

    override fun onBackPressed(): Boolean {
        goBackOrFinish()
        // Always reports the press as consumed, even when the activity is finished instead of
        // going back.
        return true
    }

    override fun initViews() {
        setupWebView()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PrepayWebBinding.inflate(inflater, container, false)

    /**
     * The dialog cannot be cancelled or dismissed by touching outside, so the repeat button, which
     * asks the presenter to hide loading, is the only way out.
     */
    override fun showErrorDialog(message: String) {
        AlertDialogBuilder(requireContext())
            .setTitle(R.string.common_error)
            .setMessage(message)
            .setPositiveButton(R.string.button_repeat) { _, _ -> presenter.hideLoading() }
            .setCancelable(false)
            .create()
            .apply {
                setCanceledOnTouchOutside(false)
                show()
            }
    }

    override fun setLoadingVisible(isVisible: Boolean) {
        binding.pbLoading.isVisible = isVisible
    }

    override fun loadUrl(url: String) {
        binding.webView.loadUrl(url)
    }

    override fun closeScreen() {
        requireActivity().let {
            it.hideKeyboard()
            it.finish()
        }
    }

    override fun navigateBackToHost() {
        requireActivity().hideKeyboard()
    }

    override fun onDestroyView() {
        withNotNulBinding {
            with(webView) {
                destroy()
            }
        }
        super.onDestroyView()
    }

    override fun showSbpPayment(paymentData: SbpPaymentData) {
        SelectGarbeRexDialog.newInstance(SbpPaymentArgs(paymentData, false, null))
            .show(childFragmentManager, null)
    }

    private fun setupWebView() {
        binding.webView.apply {
            setupWebView()
            webViewClient = object : WebViewClient() {

                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    WebViewHelper.handleSslError(this@PrepayWebFragment.context, handler, error)
                }

                override fun onPageFinished(view: WebView, url: String) {
                    // withNotNulBinding is used here because this callback can arrive from the
                    // WebView asynchronously.
                    withNotNulBinding { pbLoading.isVisible = false }
                }

                // Returning true stops the WebView from loading the URL itself, so the presenter's
                // result decides for each request.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
                    return presenter.handleUri(request.url)
                }
            }
        }
    }

    /**
     * E.g. after two in-page navigations, two back presses step back and the third finishes the
     * activity.
     */
    override fun goBackOrFinish() {
        with(binding) {
            with(webView) {
                if (canGoBack()) {
                    goBack()
                } else requireActivity().finish()
            }
        }
    }

    companion object {

        fun newInstance(args: Bundle): PrepayWebFragment {
            return PrepayWebFragment().apply {
                arguments = args
            }
        }
    }
}
