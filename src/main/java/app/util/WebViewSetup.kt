package app.util

import android.webkit.WebView

/** Sets up a web view for the app's and the banks' pages (scripts and DOM storage on), as [WebViewHelper.setup]. */
fun WebView.setupWebView() = WebViewHelper.setup(this)
