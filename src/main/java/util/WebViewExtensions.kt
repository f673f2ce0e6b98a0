package util

import android.webkit.CookieManager
import android.webkit.WebView

/** Lets the page keep cookies, its own and those of the pages it embeds (a payment's bank page). */
fun WebView.enableThirdPartyCookies() {
    CookieManager.getInstance().apply {
        setAcceptCookie(true)
        setAcceptThirdPartyCookies(this@enableThirdPartyCookies, true)
    }
}
