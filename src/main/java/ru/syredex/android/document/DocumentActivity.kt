package ru.syredex.android.document

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import base.BaseActivity

/**
 * A document of the app (the offer, the fuel station's filling rules) under its title: the page
 * of its link, when it is opened with one, in a WebView.
 */
class DocumentActivity : BaseActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra(EXTRA_TITLE)?.let { title = it }
        val webView = WebView(this).apply {
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
        }
        setContentView(webView)
        intent.getStringExtra(EXTRA_LINK)?.takeIf { it.isNotBlank() }?.let(webView::loadUrl)
    }

    companion object {
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_LINK = "extra_link"
        private const val EXTRA_TYPE = "extra_type"

        fun createIntent(context: Context, title: String, type: DocumentPresenter.Type): Intent =
            Intent(context, DocumentActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_TYPE, type)
    }
}
