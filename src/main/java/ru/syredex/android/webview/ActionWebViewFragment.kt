/*
 * Hosts one web page and links it to two presenters. Messages the page posts through JsBridge
 * reach the web view feature presenter on the main thread, and that presenter answers through the
 * view methods below, such as executeCommand, which run scripts in the page. URLs the page opens
 * pass through WebViewHelper, and its actions go to the action handler presenter. The page's URL
 * and options travel in the arguments that newInstance builds.
 */
package ru.syredex.android.webview

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.navigation.WebViewConfig
import app.presenter.di.ComponentModule
import app.ui.binding.ActionWebViewBinding
import app.util.WebViewHelper
import base.BaseMvpFragment
import calendar.CalendarRepository
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.webview.actionhandler.ActionHandlerPresenter
import util.enableThirdPartyCookies
import views.ActionHandlerView
import web.BaseWebViewClient
import web.TrustManagerProvider
import webviewbridge.WebViewView

/**
 * A configured screen's web page: the page talks to the app through the bridge (the web view
 * feature presenter answers its commands), and its app links (exampleapp://action/...) open the
 * app's screens through the action handler.
 */
open class ActionWebViewFragment : BaseMvpFragment<ActionWebViewBinding>(), WebViewView, ActionHandlerView {

    /**
     * Moxy runs this factory only when no presenter is stored under this tag, so readArguments
     * reads the arguments once; a fragment recreated after a configuration change gets the kept
     * presenter back.
     */
    private val presenter by moxyPresenter(WebViewFeaturePresenter::class.java.name + ".presenter") {
        App.appComponent.webViewFeature.also { it.readArguments(requireArguments()) }
    }

    private val actionHandler: ActionHandlerPresenter by moxyPresenter(ActionHandlerPresenter::class.java.name + ".presenter") {
        App.appComponent.actionHandler
    }

    /**
     * This is a field because the Activity Result API needs registration before the fragment is
     * created; the page hears true only when every requested permission was granted.
     */
    private val calendarPermission = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        presenter.sendCalendarAccessResult(result.values.all { it })
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ActionWebViewBinding.inflate(inflater, container, false)

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun setupViews() {
        binding.btnReload.setOnClickListener { presenter.onReloadClicked() }
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        with(binding.webView) {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            enableThirdPartyCookies()
            // Bridge methods are called on a web view thread rather than the main one, so each
            // message is posted to the UI thread; once the fragment has no activity, the message
            // is dropped.
            addJavascriptInterface(JsBridge { type, message ->
                activity?.runOnUiThread { presenter.handleMessage(type, message) }
            }, JsBridge.NAME)
            webViewClient = object : BaseWebViewClient(TrustManagerProvider().trustManagerFactory()) {
                // The spinner hides and the page shows on every finished load, whatever the
                // presenter set before.
                override fun onPageFinished(view: WebView, url: String) {
                    setLoading(false)
                    setWebViewVisible(true)
                }

                // Returning true keeps the web view from loading the URL; WebViewHelper makes that
                // choice and passes any app action to the action handler.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                    WebViewHelper.handleUrl(view.context, request) { action -> actionHandler.handleAction(action) }
            }
        }
    }

    override fun onDestroyView() {
        withNotNulBinding { webView.destroy() }
        super.onDestroyView()
    }

    /**
     * Back steps through the page's history first; false means there is no history left and leaves
     * back to the host.
     */
    override fun onBackPressed(): Boolean {
        val webView = binding.webView
        if (!webView.canGoBack()) return false
        webView.goBack()
        return true
    }

    /**
     * No callback is passed to evaluateJavascript, so the script's return value is ignored.
     */
    override fun executeCommand(script: String) = evaluateJavascript(script)

    override fun evaluateJavascript(script: String) {
        withNotNulBinding { webView.evaluateJavascript(script, null) }
    }

    override fun showScript(script: String) = evaluateJavascript(script)

    /**
     * loadUrl and the error methods read binding directly, so they need a live view.
     */
    override fun loadUrl(url: String) {
        binding.webView.loadUrl(url)
    }

    override fun setLoading(isLoading: Boolean) {
        withNotNulBinding { pbLoading.isVisible = isLoading }
    }

    override fun setWebViewVisible(isVisible: Boolean) {
        // INVISIBLE keeps the web view laid out while it is hidden, unlike GONE.
        withNotNulBinding { webView.visibility = if (isVisible) android.view.View.VISIBLE else android.view.View.INVISIBLE }
    }

    override fun showErrorState(imageRes: Int, titleRes: Int, descriptionRes: Int) {
        with(binding) {
            errorView.isVisible = true
            ivError.setImageResource(imageRes)
            tvErrorTitle.setText(titleRes)
            tvErrorDescription.setText(descriptionRes)
        }
    }

    override fun hideError() {
        binding.errorView.isVisible = false
    }

    /** Asks the user for the calendar; the page gets the answer. */
    override fun showCalendarAccessDenied() {
        calendarPermission.launch(CalendarRepository.CALENDAR_PERMISSIONS)
    }

    override fun showBackArrow() {
        binding.toolbar.isVisible = true
        binding.toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
    }

    companion object {
        /**
         * Each WebViewConfig field goes in under its own argument_ key, which readArguments reads
         * when the presenter is first created.
         */
        fun newInstance(config: WebViewConfig) = ActionWebViewFragment().apply {
            arguments = bundleOf(
                "argument_url" to config.url,
                "argument_screen_tag" to config.screenId,
                "argument_add_credentials" to config.isAddCredentials,
                "argument_query_params" to config.queryParams,
                "argument_show_back_arrow" to config.isShowBackArrow,
            )
        }

        fun create(config: WebViewConfig) = newInstance(config)

        /** A main screen tab's page: the server's page [name], unless the link that opens the tab names its own argument_url. */
        fun tabArguments(name: String) = bundleOf("argument_url" to ComponentModule.baseUrl + "pages/" + name, "argument_screen_tag" to name)
    }
}
