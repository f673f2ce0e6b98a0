/*
 * Turns web page events shown before registration into navigation on the view. Close requests and
 * bridge messages come in separately. Bridge messages are mapped from their URI path to a fines or
 * taxes registration screen.
 */
package ru.syredex.android.registration.before

import beforeregistration.WebViewBeforeRegistrationView
import android.net.Uri
import app.util.FlavorProvider
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.webview.JsBridge
import ru.syredex.android.webview.WebViewAction

class WebViewBeforeRegistrationPresenter(
    private val flavorProvider: FlavorProvider
) : BasePresenter<WebViewBeforeRegistrationView>() {

    fun handleCloseAction(action: String) {
        // The view closes only when both conditions hold: the flavor is enabled and the string
        // matches exactly. Any other input, including a different case, is ignored.
        if (flavorProvider.isEnabledFlavor() && action == "syredex://action/close") {
            viewState.close()
        }
    }

    fun handleWebViewMessage(type: JsBridge.BridgeMessageType, value: String) {
        if (type != JsBridge.BridgeMessageType.POST_MESSAGE) return

        val action = WebViewAction.fromValue(Uri.parse(value).path)
        when (action) {
            WebViewAction.ACTION_OPEN_FINES_REGISTRATION -> viewState.openFinesRegistration()
            WebViewAction.ACTION_OPEN_TAXES_REGISTRATION -> viewState.openTaxesRegistration()
            // ACTION_NEXT_SCREEN opens the same screen as ACTION_OPEN_FINES_REGISTRATION.
            WebViewAction.ACTION_NEXT_SCREEN -> viewState.openFinesRegistration()
            else -> {}
        }
    }
}
