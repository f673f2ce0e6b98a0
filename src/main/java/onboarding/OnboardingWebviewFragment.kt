/*
 * Shows a web page over the whole screen in a WebView built in code, loading the URL that
 * createArgs put into the arguments under extra_url. Every link the page opens is passed to
 * WebViewHelper.handleUrl, whose callback finishes the host activity when the action equals
 * ACTION_CLOSE.
 */
package onboarding

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.util.WebViewHelper

/** An onboarding page (extra_url) over the whole screen; its close link closes the screen. */
class OnboardingWebviewFragment : Fragment() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            // The Boolean from handleUrl goes back to the WebView: true stops it loading the link
            // itself, false lets it load.
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                    WebViewHelper.handleUrl(view.context, request) { action ->
                        if (action == ACTION_CLOSE) activity?.finish()
                    }
            }
            // Without an extra_url argument, nothing is loaded and the WebView stays empty.
            arguments?.getString(EXTRA_URL)?.let(::loadUrl)
        }

    companion object {
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_ADDITIONAL_DATA = "extra_additional_data"
        private const val ACTION_CLOSE = "exampleapp://action/close"

        fun createArgs(url: String, additionalData: Bundle): Bundle =
            bundleOf(EXTRA_URL to url, EXTRA_ADDITIONAL_DATA to additionalData)
    }
}
