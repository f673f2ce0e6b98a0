package app.util

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Message
import android.webkit.PermissionRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import util.isHttpUrl

/** What the app's web views do with the links, windows and device requests of their pages. */
object WebViewHelper {

    /** The scheme of the app's own action links (exampleapp://action/...). */
    const val APP_SCHEME = "exampleapp"

    /**
     * A link that the page follows: the app's action links go to [onAction]; web pages load in the
     * web view (false); any other link (phone, mail, other apps) opens in the app that handles it.
     */
    fun handleUrl(context: Context, request: WebResourceRequest, onAction: (String) -> Unit): Boolean {
        val url = request.url.toString()
        return when {
            request.url.scheme == APP_SCHEME -> {
                onAction(url)
                true
            }
            url.isHttpUrl() -> false
            else -> {
                openExternal(context, url)
                true
            }
        }
    }

    /**
     * A page asks for the camera or the microphone: granted where the app has the permissions,
     * otherwise the missing permissions go to [onRequest] (the page reloads once they are granted).
     */
    fun requestPermissions(context: Context, request: PermissionRequest?, onRequest: (Array<String>) -> Unit) {
        request ?: return
        val needed = request.resources.mapNotNull { PERMISSIONS[it] }.distinct()
        val missing = needed.filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) request.grant(request.resources) else onRequest(missing.toTypedArray())
    }

    /** A page opens a new window: its first link opens outside the app. False without an activity. */
    fun openWindow(activity: Activity?, resultMsg: Message): Boolean {
        activity ?: return false
        val transport = resultMsg.obj as? WebView.WebViewTransport ?: return false
        transport.webView = WebView(activity).apply {
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    openExternal(activity, request.url.toString())
                    view.destroy()
                    return true
                }
            }
        }
        resultMsg.sendToTarget()
        return true
    }

    /** The settings of a bank's page: scripts and DOM storage on. */
    @android.annotation.SuppressLint("SetJavaScriptEnabled")
    fun setup(webView: WebView) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
    }

    /**
     * A link of a bank's page: a web link goes to [onRedirect], which answers whether it took it (else the page loads
     * it); any other link (a bank's app) opens outside, and the page stays.
     */
    fun handleUrlLoading(context: Context, request: WebResourceRequest?, onRedirect: (String) -> Boolean): Boolean {
        val url = request?.url?.toString() ?: return false
        if (url.isHttpUrl()) return onRedirect(url)
        openExternal(context, url)
        return true
    }

    /** A page whose certificate fails is not loaded. */
    fun handleSslError(context: Context?, handler: android.webkit.SslErrorHandler?, error: android.net.http.SslError?) {
        handler?.cancel()
        context?.showToastMessage(context.getString(ru.syredex.android.R.string.something_went_wrong))
    }

    private fun openExternal(context: Context, url: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // No app handles the link: the page stays as it is.
        }
    }

    private val PERMISSIONS = mapOf(
        PermissionRequest.RESOURCE_VIDEO_CAPTURE to Manifest.permission.CAMERA,
        PermissionRequest.RESOURCE_AUDIO_CAPTURE to Manifest.permission.RECORD_AUDIO
    )
}
