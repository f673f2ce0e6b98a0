package app.util

import android.net.Uri

/** True for the app's own deep links, motorapp://app/... */
val String.isAppDeeplink: Boolean
    get() = Uri.parse(this).let { it.scheme == "motorapp" && it.host == "app" }
