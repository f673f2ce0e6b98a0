/*
 * Shows a bank's card page in a WebView built in code, and turns a move to the success or failure
 * address into an activity result. onCreate reads the arguments and installs a client that routes
 * page loads through onPageAddress and resultOf. It then loads the page, unless saved WebView
 * state restores it. finishWith sets RESULT_OK only for SUCCESS and puts the result's name under
 * EXTRA_RESULT, which MeldetroPaymentContract reads back.
 */
package ru.syredex.android.carbox.meldetro.payment.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.util.WebViewHelper
import extensions.FragmentArgsHelper

/**
 * A bank's card page: it ends with [PaymentResult.SUCCESS] or [PaymentResult.FAILED] when the page goes on to the
 * success or failure address of its [MeldetroPaymentCardArgs], and with [PaymentResult.CANCELED] on Back.
 */
class MeldetroPaymentWebviewActivity : AppCompatActivity() {

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 33 has the typed getParcelableExtra; older versions use the deprecated untyped call
        // and a cast. A missing or wrongly typed extra falls back to empty args, whose empty
        // addresses make resultOf return null for any address.
        val args = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(FragmentArgsHelper.ARGS_KEY, MeldetroPaymentCardArgs::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(FragmentArgsHelper.ARGS_KEY) as? MeldetroPaymentCardArgs
        } ?: MeldetroPaymentCardArgs()
        webView = WebView(this)
        setContentView(webView)
        WebViewHelper.setup(webView)
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
                WebViewHelper.handleUrlLoading(this@MeldetroPaymentWebviewActivity, request) { url -> onPageAddress(args, url) }
        }
        // restoreState returns null when the bundle holds no WebView state. In that case, and on
        // first creation, the page is loaded from args.url.
        if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) webView.loadUrl(args.url)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView.saveState(outState)
    }

    /** True where the address ends the page. */
    private fun onPageAddress(args: MeldetroPaymentCardArgs, url: String): Boolean {
        // False hands the address back to the page. True comes only after the activity has
        // finished with a result.
        val result = resultOf(args, url) ?: return false
        finishWith(result)
        return true
    }

    @Deprecated("Kept for the platform's back handling")
    override fun onBackPressed() {
        // Back first walks the page's own history and cancels only at its start.
        if (webView.canGoBack()) webView.goBack() else finishWith(PaymentResult.CANCELED)
    }

    private fun finishWith(result: PaymentResult) {
        // FAILED and CANCELED both give RESULT_CANCELED; the extra tells them apart.
        setResult(if (result == PaymentResult.SUCCESS) Activity.RESULT_OK else Activity.RESULT_CANCELED, Intent().putExtra(EXTRA_RESULT, result.name))
        finish()
    }

    companion object {
        const val EXTRA_RESULT = "payment_result"

        fun createIntent(context: Context, args: MeldetroPaymentCardArgs): Intent =
            FragmentArgsHelper.putArgs(Intent(context, MeldetroPaymentWebviewActivity::class.java), args)

        /** The result that [url] means on the page of [args], or null where the page goes on. */
        fun resultOf(args: MeldetroPaymentCardArgs, url: String): PaymentResult? = when {
            // Matches by prefix, so a query after the address still counts: with successUrl
            // "/done", "/done?order=5" gives SUCCESS. An empty address is skipped so that it
            // doesn't match every URL. Success is tested before failure.
            args.successUrl.isNotEmpty() && url.startsWith(args.successUrl) -> PaymentResult.SUCCESS
            args.failUrl.isNotEmpty() && url.startsWith(args.failUrl) -> PaymentResult.FAILED
            else -> null
        }
    }
}
