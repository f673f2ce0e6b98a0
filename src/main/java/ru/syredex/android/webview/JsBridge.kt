package ru.syredex.android.webview

import android.webkit.JavascriptInterface

/**
 * The object that a web page of the app calls as `window.NativeBridge`: each call hands its
 * message, with the kind of call it came by, to [onMessage] (the web view presenter's
 * handleMessage). Answers go back to the page through its `pushWebToNativeBridge` function.
 */
class JsBridge(private val onMessage: (BridgeMessageType, String) -> Unit) {

    /** The kinds of call that a page makes. */
    enum class BridgeMessageType {
        /** The page changed something on the server: the message names the list to sync again. */
        UPDATE,

        /** A command as a URI whose path is a [WebViewAction]; its answer is a Result. */
        POST_MESSAGE,

        /** A request for a value as a URI whose path is a [WebViewAction]. */
        GET_RESULT
    }

    @JavascriptInterface
    fun update(message: String) = onMessage(BridgeMessageType.UPDATE, message)

    @JavascriptInterface
    fun postMessage(message: String) = onMessage(BridgeMessageType.POST_MESSAGE, message)

    @JavascriptInterface
    fun getResult(message: String) = onMessage(BridgeMessageType.GET_RESULT, message)

    companion object {
        /** The name under which pages find the bridge. */
        const val NAME = "NativeBridge"
    }
}
