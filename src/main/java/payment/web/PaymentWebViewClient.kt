/*
 * Passes WebView page-start, page-finish and URL-override decisions to the fragment's presenter,
 * and gives the TrustManagerFactory to BaseWebViewClient. Callbacks with a null URL are dropped,
 * and the presenter decides whether each navigation is intercepted.
 */
package payment.web

import android.graphics.Bitmap
import android.webkit.WebView
import javax.net.ssl.TrustManagerFactory
import payment.web.PaymentWebFragment.Companion.presenterOf
import web.BaseWebViewClient

class PaymentWebViewClient(factory: TrustManagerFactory, private val fragment: PaymentWebFragment) :
    BaseWebViewClient(factory) {

    override fun onPageFinished(webView: WebView, url: String?) {
        url?.let {
            // Reports false as the first argument on every finished page.
            fragment.presenterOf().onPageFinished(false, it)
        }
    }

    override fun onPageStarted(webView: WebView, url: String?, favicon: Bitmap?) {
        // The base handling runs before the presenter is notified.
        super.onPageStarted(webView, url, favicon)
        url?.let {
            fragment.presenterOf().onPageStarted(it)
        }
    }

    override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
        return fragment.presenterOf().shouldOverrideUrl(url)
    }

}
