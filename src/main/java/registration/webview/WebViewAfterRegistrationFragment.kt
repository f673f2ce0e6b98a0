/*
 * Shows a post-registration page in the shared WebViewFragment and forwards each JavaScript bridge
 * message with its type to a Moxy presenter. When the presenter signals completion, the hosting
 * activity is told only if it implements AfterRegistrationHost. createArguments fixes this
 * screen's log tag.
 */
package registration.webview

import android.os.Bundle
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.registration.after.WebViewAfterRegistrationPresenter
import ru.syredex.android.webview.JsBridge
import ru.syredex.android.webview.WebViewFragment

class WebViewAfterRegistrationFragment : WebViewFragment(), WebViewAfterRegistrationView {

    val presenter by moxyPresenter {
        App.appComponent.webViewAfterRegistration
    }

    /**
     * Hosts that do not implement AfterRegistrationHost are silently ignored.
     */
    override fun notifyHostFinished() {
        (activity as? AfterRegistrationHost)?.onAfterRegistrationFinished()
    }

    override fun onBridgeMessageHandled(type: JsBridge.BridgeMessageType, value: String) {
        presenter.handleWebViewMessage(type, value)
    }

    companion object {

        fun newInstance(url: String): WebViewAfterRegistrationFragment {
            return WebViewAfterRegistrationFragment().apply {
                arguments = createArguments(url)
            }
        }

        fun createArguments(url: String): Bundle {
            return WebViewFragment.createArguments(
                url = url,
                logTag = "tag_webview_after_registration",
            )
        }
    }
}
