package web

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * The app's web view client: a page whose certificate the web view doesn't accept still loads where
 * [trustManagerFactory]'s certificates trust it and it was issued to the page's host; otherwise it is cancelled.
 */
open class BaseWebViewClient(private val trustManagerFactory: TrustManagerFactory?) : WebViewClient() {

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        if (isTrusted(error)) handler.proceed() else handler.cancel()
    }

    private fun isTrusted(error: SslError): Boolean {
        if (error.hasError(SslError.SSL_IDMISMATCH)) return false
        val certificate = error.certificate?.x509Certificate ?: return false
        val managers = trustManagerFactory?.trustManagers?.filterIsInstance<X509TrustManager>() ?: return false
        return managers.any { manager ->
            try {
                manager.checkServerTrusted(arrayOf<X509Certificate>(certificate), "RSA")
                true
            } catch (e: CertificateException) {
                false
            }
        }
    }
}
