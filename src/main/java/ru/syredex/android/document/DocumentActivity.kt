/*
 * Fills the activity with one WebView and loads into it either the link extra's page directly or,
 * with no link, the HTML that the presenter sends for the type extra; presenter errors arrive as a
 * toast.
 */
package ru.syredex.android.document

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import app.util.showToastMessage
import base.BaseActivity
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App

/**
 * A document of the app (the offer, the fuel station's filling rules) under its title: the page
 * of its link, when it is opened with one, in a WebView; else the text of its type's document.
 */
class DocumentActivity : BaseActivity(), DocumentView {

    /**
     * Read from the intent on each access; a blank extra counts as none, so the type path is used.
     */
    private val link: String? get() = intent.getStringExtra(EXTRA_LINK)?.takeIf { it.isNotBlank() }

    private val presenter by moxyPresenter {
        // Only a screen without a link gets a type, so for a link the presenter's type stays null;
        // a missing extra, or one of another class, also gives null.
        App.appComponent.document.apply { if (link == null) type = intent.getSerializableExtra(EXTRA_TYPE) as? DocumentPresenter.Type }
    }

    private lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra(EXTRA_TITLE)?.let { title = it }
        webView = WebView(this).apply {
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
        }
        setContentView(webView)
        link?.let(webView::loadUrl)
    }

    override fun showDocument(text: String) = webView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null)

    override fun showError(message: String?) = showToastMessage(message ?: getString(R.string.something_went_wrong))

    companion object {
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_LINK = "extra_link"
        private const val EXTRA_TYPE = "extra_type"

        // Carries no link extra, so the screen shows the type's document.
        fun createIntent(context: Context, title: String, type: DocumentPresenter.Type): Intent =
            Intent(context, DocumentActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_TYPE, type)
    }
}
