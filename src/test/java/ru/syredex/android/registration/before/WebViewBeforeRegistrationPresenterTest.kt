/*
 * Tests how the pre-registration WebView presenter maps page messages and the close action onto
 * its view, for the main and alternative flavors. Both presenters report to one view whose calls
 * land in a shared list, so a single assertion checks the order across both.
 */
package ru.syredex.android.registration.before

import app.util.FlavorProvider
import beforeregistration.WebViewBeforeRegistrationView
import beforeregistration.WebViewBeforeRegistrationViewState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.syredex.android.webview.JsBridge.BridgeMessageType
import ru.syredex.android.webview.WebViewAction

@RunWith(RobolectricTestRunner::class)
class WebViewBeforeRegistrationPresenterTest {

    private val calls = mutableListOf<String>()
    private val view = object : WebViewBeforeRegistrationView {
        override fun close() { calls += "close" }
        override fun openFinesRegistration() { calls += "fines" }
        override fun openTaxesRegistration() { calls += "taxes" }
    }

    private fun presenter(flavor: FlavorProvider.Flavor) = WebViewBeforeRegistrationPresenter(FlavorProvider(flavor)).apply {
        setViewState(WebViewBeforeRegistrationViewState())
        attachView(view)
    }

    @Test
    fun `a page's posted actions open the registrations, next goes to fines, and only an enabled flavour closes`() {
        with(presenter(FlavorProvider.Flavor.MAIN)) {
            // A posted message carrying the open taxes action opens the taxes registration.
            handleWebViewMessage(BridgeMessageType.POST_MESSAGE, "syredex://action/${WebViewAction.ACTION_OPEN_TAXES_REGISTRATION.value}")
            // The next screen action leads to the fines registration.
            handleWebViewMessage(BridgeMessageType.POST_MESSAGE, "syredex://action/${WebViewAction.ACTION_NEXT_SCREEN.value}")
            // The same taxes action sent as an UPDATE message adds no call.
            handleWebViewMessage(BridgeMessageType.UPDATE, "syredex://action/${WebViewAction.ACTION_OPEN_TAXES_REGISTRATION.value}")
            handleCloseAction("syredex://action/close")
        }
        // Of the two close calls, one per flavor, exactly one must reach the view as "close".
        presenter(FlavorProvider.Flavor.ALTERNATIVE).handleCloseAction("syredex://action/close")

        assertEquals(listOf("taxes", "fines", "close"), calls)
    }
}
