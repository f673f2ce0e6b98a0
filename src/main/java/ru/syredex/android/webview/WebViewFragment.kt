package ru.syredex.android.webview

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.ui.binding.WebViewBinding
import base.BaseMvpFragment

/**
 * A web page of the app whose bridge ([JsBridge]) the subclass answers: the page at the argument's
 * URL loads with the bridge attached, and each bridge message reaches [onBridgeMessageHandled] on
 * the main thread. The log tag sets a screen's web view logs apart.
 */
open class WebViewFragment : BaseMvpFragment<WebViewBinding>() {

    private val logTag get() = arguments?.getString(ARG_LOG_TAG) ?: DEFAULT_LOG_TAG

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        WebViewBinding.inflate(inflater, container, false)

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun setupViews() {
        binding.closeButton.setOnClickListener { activity?.finish() }
        with(binding.webView) {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            addJavascriptInterface(JsBridge { type, value ->
                Log.d(logTag, "bridge $type: $value")
                activity?.runOnUiThread { onBridgeMessageHandled(type, value) }
            }, JsBridge.NAME)
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    withNotNulBinding { pbLoading.isVisible = false }
                }
            }
            arguments?.getString(ARG_URL)?.let {
                Log.d(logTag, "load $it")
                loadUrl(it)
            }
        }
    }

    override fun onDestroyView() {
        withNotNulBinding { webView.destroy() }
        super.onDestroyView()
    }

    /** A message of the page's bridge; screens that answer the page write it. */
    open fun onBridgeMessageHandled(type: JsBridge.BridgeMessageType, value: String) {}

    companion object {
        private const val ARG_URL = "arg_url"
        private const val ARG_LOG_TAG = "arg_log_tag"
        private const val DEFAULT_LOG_TAG = "tag_webview"

        fun createArguments(url: String, logTag: String = DEFAULT_LOG_TAG): Bundle =
            bundleOf(ARG_URL to url, ARG_LOG_TAG to logTag)
    }
}
