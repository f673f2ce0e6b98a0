/*
 * Builds the WebView in onCreate from the intent's extras, then restores its page history from the
 * saved state or, failing that, loads the URL extra. onSaveInstanceState writes that history back
 * and back presses walk it. Callers build the intent only through createIntent or newInstance,
 * because the extra keys are private.
 */
package ru.syredex.android.common.ui.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import base.BaseActivity

/**
 * A web page over the whole screen: a WebView that loads the link from its intent and keeps the
 * pages that the user follows inside it; back goes back through them before it closes.
 */
class FullscreenWebViewActivity : BaseActivity() {

    private lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this).apply {
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            // DOM storage stays off unless the flag is true, and only newInstance writes that
            // flag.
            if (intent.getBooleanExtra(EXTRA_USE_SETTINGS, false)) {
                settings.domStorageEnabled = true
            }
            // A missing extra reads as true, so the background turns transparent only when the
            // extra is explicitly false.
            if (!intent.getBooleanExtra(EXTRA_WITH_BACKGROUND, true)) {
                setBackgroundColor(Color.TRANSPARENT)
            }
        }
        setContentView(webView)
        // restoreState returns null when nothing could be restored, so a fresh start or a failed
        // restore both fall back to the URL extra.
        if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
            // If the URL extra is missing, the page stays blank.
            intent.getStringExtra(EXTRA_URL)?.let(webView::loadUrl)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView.saveState(outState)
    }

    @Deprecated("Kept for the platform's back handling")
    override fun onBackPressed() {
        // Each press steps back one page in the WebView history, and the activity closes only when
        // no page is left.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    companion object {
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_WITH_BACKGROUND = "extra_with_background"
        private const val EXTRA_USE_SETTINGS = "extra_use_settings"

        /**
         * The caller's bundle goes in first, so the URL and background written after it override
         * any same-named keys. A non-Activity context also gets FLAG_ACTIVITY_NEW_TASK, which
         * starting an activity from outside an Activity requires.
         */
        fun createIntent(
            context: Context,
            url: String,
            withBackground: Boolean = true,
            extras: Bundle = Bundle(),
        ): Intent = Intent(context, FullscreenWebViewActivity::class.java)
            .putExtras(extras)
            .putExtra(EXTRA_URL, url)
            .putExtra(EXTRA_WITH_BACKGROUND, withBackground)
            .apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }

        /**
         * Adds the DOM storage flag on top of createIntent, with the background left at its
         * default.
         */
        fun newInstance(
            context: Context,
            url: String,
            useSettings: Boolean = false,
            additionalData: Bundle = Bundle(),
        ): Intent = createIntent(context, url, extras = additionalData)
            .putExtra(EXTRA_USE_SETTINGS, useSettings)
    }
}
