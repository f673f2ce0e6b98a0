/*
 * Handles messages sent from the web page after registration. Only POST_MESSAGE messages are
 * looked at. The action is taken from the path of the message URI, and only ACTION_NEXT_SCREEN
 * makes the view notify its host.
 */
package ru.syredex.android.registration.after

import android.net.Uri
import registration.webview.WebViewAfterRegistrationView
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.webview.JsBridge
import ru.syredex.android.webview.WebViewAction

class WebViewAfterRegistrationPresenter
    : BasePresenter<WebViewAfterRegistrationView>() {

    fun handleWebViewMessage(type: JsBridge.BridgeMessageType, value: String) {
        if (type != JsBridge.BridgeMessageType.POST_MESSAGE) return

        // Only the path part of the URI is matched, so query strings and fragments do not affect
        // which action is picked.
        val action = WebViewAction.fromValue(Uri.parse(value).path)
        when (action) {
            WebViewAction.ACTION_NEXT_SCREEN -> viewState.notifyHostFinished()
            else -> {}
        }
    }
}
