package util

import android.net.Uri
import androidx.core.net.toUri
import user.UserProfile

/** The schemes of the app's deep links (scheme://app/...). */
val APP_LINK_SCHEMES = setOf("finesapp", "motorapp", "exampleapp")

/** The hosts of the app's own web pages. */
const val APP_WEB_HOST = "finesapp.example"
const val SECONDARY_WEB_HOST = "m.finesapp.example"

/** A deep link of the app: one of its schemes with the host "app". */
fun Uri.isAppDeepLinkUri(): Boolean = scheme in APP_LINK_SCHEMES && host == "app"

fun Uri.isHttpsUri(): Boolean = scheme == "https"

/** A page of the app's own site, which the app opens itself. */
fun Uri.isAppWebUri(): Boolean = isHttpsUri() && host == APP_WEB_HOST

fun Uri.isSecondaryWebUri(): Boolean = isHttpsUri() && host == SECONDARY_WEB_HOST

/** A link that asks to open outside the app (open_type=external) or in the app's web view (internal). */
fun Uri.isExternalOpenType(): Boolean = getQueryParameter("open_type") == "external"

fun Uri.isInternalOpenType(): Boolean = getQueryParameter("open_type") == "internal"

/** The link signed for the user: their id and session token in its query. */
fun buildSignedUrl(user: UserProfile, link: String): String = link.toUri().buildUpon()
    .appendQueryParameter("user_id", user.userId.toString())
    .apply { if (user.token.isNotEmpty()) appendQueryParameter("token", user.token) }
    .build()
    .toString()

/** The text between the first [first] and the next [second] (or the end); "" where [first] isn't there. */
fun String.substringBetween(first: String, second: String): String {
    val start = indexOf(first).takeIf { it >= 0 }?.plus(first.length) ?: return ""
    val end = indexOf(second, start).takeIf { it >= 0 } ?: length
    return substring(start, end)
}
