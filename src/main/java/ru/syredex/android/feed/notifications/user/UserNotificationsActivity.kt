package ru.syredex.android.feed.notifications.user

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import base.BaseActivity

/**
 * The user's notifications: the page that its link ("extra_link") names, or the app's notifications
 * page. Closing it hands RESULT_OK back, so the screen that opened it loads its counts again.
 */
class UserNotificationsActivity : BaseActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this).apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
        }
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra(EXTRA_LINK)?.takeIf { it.isNotBlank() } ?: DEFAULT_LINK)
        setResult(RESULT_OK)
    }

    companion object {
        const val EXTRA_LINK = "extra_link"
        const val DEFAULT_LINK = "https://finesapp.example/notifications"

        /** The notifications page of [link], with a link's [additionalData] (its source). */
        fun newInstance(context: Context, link: String, additionalData: Bundle): Intent =
            Intent(context, UserNotificationsActivity::class.java).putExtras(additionalData).putExtra(EXTRA_LINK, link)
    }
}
