/*
 * Hosts a WebView screen whose URL and title come from a presenter built from the app component,
 * which receives the fragment arguments when it is created. The trust manager factory is made in
 * onCreate and is later passed to the web view client in setupWebView. The chrome client sends
 * permission requests to WebViewHelper, which can call PermissionResultHandler to launch
 * resultLauncher, and a granted permission reloads the page. Downloads, file choosing and opening
 * downloaded files all go through the shared DownloadHandler, which is also told about resume and
 * pause. When a page finishes loading, the spinner is hidden and the toolbar takes the page title
 * if it has none.
 */
package app.webview

import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import base.BaseMvpFragment
import app.ui.binding.WebViewBinding
import download.DownloadHandler
import download.DownloadView
import moxy.ktx.MoxyKtxDelegate
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.activity.TrustedWebViewPresenter
import ru.syredex.android.webview.files.WebviewFilesPresenter
import app.util.WebViewHelper
import util.enableThirdPartyCookies
import web.BaseWebViewClient
import web.TrustManagerProvider
import javax.net.ssl.TrustManagerFactory

class WebViewFragment : BaseMvpFragment<WebViewBinding>(), TrustedWebView, DownloadView {

    /**
     * The factory block runs only when the delegate creates the presenter under this tag, and
     * handleArguments gets Bundle.EMPTY when the fragment has no arguments.
     */
    private val presenter: TrustedWebViewPresenter by MoxyKtxDelegate(
        mvpDelegate,
        TrustedWebViewPresenter::class.java.name + ".presenter"
    ) {
        App.appComponent.trustedWebView
            .apply { handleArguments(arguments ?: Bundle.EMPTY) }
    }

    /**
     * Created by FilesPresenterFactory under its own tag, so it is kept separately from the main
     * presenter.
     */
    private val filesPresenter: WebviewFilesPresenter by MoxyKtxDelegate(
        mvpDelegate,
        WebviewFilesPresenter::class.java.name + ".presenter",
        FilesPresenterFactory
    )

    // The presenter, the result caller and the context are resolved lazily by the handler.
    private val downloadHandler: DownloadHandler =
        DownloadHandler({ filesPresenter }, { this }, { requireContext() })

    /**
     * Null until initTrustManager runs; setupWebView reads it when it builds the client, so it
     * must be set by then or the client gets null.
     */
    private var trustManagerFactory: TrustManagerFactory? = null

    // Reloads the page once any of the requested permissions was granted.
    private val resultLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.isNotEmpty()) {
                // Stops at the first granted entry, so the page reloads at most once; for example
                // {CAMERA=false, RECORD_AUDIO=true} reloads once, and all-denied does nothing.
                result.forEach {
                    if (result[it.key] == true) {
                        withNotNulBinding(ReloadAction)
                        return@registerForActivityResult
                    }
                }
            }
        }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        WebViewBinding.inflate(inflater, container, false)

    override fun showTitle(title: String) {
        binding.toolbar.title = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTrustManager()
    }

    override fun onViewReady() {
        super.onViewReady()
        setupToolbar()
        setupWebView()
    }

    override fun onResumeView() {
        downloadHandler.onResume()
    }

    override fun onPauseView() {
        downloadHandler.onPause()
    }

    override fun onDestroyView() {
        // Destroys the web view before the base class tears down the view.
        withNotNulBinding { binding.webView.destroy() }
        super.onDestroyView()
    }

    override fun onBackPressed(): Boolean {
        // Index 0 means there is no earlier page, so back closes the activity instead; returning
        // true marks the press as handled in both cases.
        if (binding.webView.copyBackForwardList().currentIndex > 0) {
            binding.webView.goBack()
        } else {
            activity?.finish()
        }
        return true
    }

    override fun openDownloadedFile(path: String, mimeType: String) {
        downloadHandler.openFile(path, mimeType)
    }

    override fun loadUrl(url: String) {
        binding.webView.loadUrl(url)
    }

    private fun initTrustManager() {
        trustManagerFactory = TrustManagerProvider().trustManagerFactory()
    }

    private fun setupToolbar() {
        binding
            .apply {
                toolbar.navigationIcon = null
                closeButton.setOnClickListener { activity?.finish() }
            }
    }

    private fun setupWebView() {
        with(binding.webView) {
            enableThirdPartyCookies()
            // The user agent and content length are dropped; the handler only needs the URL,
            // content disposition and MIME type.
            setDownloadListener { url, userAgent, contentDisposition, mimeType, _ ->
                downloadHandler.start(url, contentDisposition, mimeType)
            }
            webChromeClient = object : WebChromeClient() {
                // The returned Boolean tells WebView whether a new window will be supplied through
                // resultMsg.
                override fun onCreateWindow(
                    view: WebView,
                    isDialog: Boolean,
                    isUserGesture: Boolean,
                    resultMsg: Message
                ): Boolean = WebViewHelper.openWindow(activity, resultMsg)

                override fun onPermissionRequest(request: PermissionRequest?) {
                    // Nothing is done with the request while the fragment has no context.
                    this@WebViewFragment.context?.let {
                        WebViewHelper.requestPermissions(
                            it,
                            request,
                            PermissionResultHandler()
                        )
                    }
                }

                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: FileChooserParams?
                ): Boolean {
                    // Returning true tells WebView the chooser is handled here, so
                    // filePathCallback now belongs to the download handler.
                    downloadHandler.showFileChooser(filePathCallback, fileChooserParams)
                    return true
                }
            }
            webViewClient = object : BaseWebViewClient(trustManagerFactory) {
                override fun onPageFinished(view: WebView, url: String) {
                    withNotNulBinding(HideLoadingAction)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    // With no context this returns false, which lets WebView load the URL itself.
                    return this@WebViewFragment.context?.let {
                        WebViewHelper.handleUrl(
                            it,
                            request,
                            UrlActionHandler()
                        )
                    } ?: false
                }
            }
        }
    }

    /**
     * Hands the permission names chosen by WebViewHelper to resultLauncher, so each call opens the
     * system request.
     */
    internal inner class PermissionResultHandler : (Array<String>) -> Unit {
        override fun invoke(permissions: Array<String>) {
            resultLauncher.launch(permissions)
        }
    }

    /**
     * Only the close action finishes the activity; any other action string is ignored.
     */
    internal inner class UrlActionHandler : (String) -> Unit {

        override fun invoke(action: String) {
            when (action) {
                "exampleapp://action/close" -> activity?.finish()
                else -> {
                }
            }
        }
    }

    object FilesPresenterFactory : () -> WebviewFilesPresenter {
        override fun invoke(): WebviewFilesPresenter = App.appComponent.webviewFiles
    }

    object HideLoadingAction : (WebViewBinding) -> Unit {
        override fun invoke(binding: WebViewBinding) {
            binding.pbLoading.isVisible = false
            // A title already set by the presenter is kept; the page title is used only when the
            // toolbar title is null or empty.
            if (binding.toolbar.title.isNullOrEmpty()) {
                binding.toolbar.title = binding.webView.title
            }
        }
    }

    object ReloadAction : (WebViewBinding) -> Unit {
        override fun invoke(binding: WebViewBinding) {
            binding.webView.reload()
        }
    }

    companion object
}
