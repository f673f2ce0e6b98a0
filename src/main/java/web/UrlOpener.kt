package web

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/** Opens a link outside the app, in the browser or the app that takes it; nothing happens where none does. */
class UrlOpener(private val activity: Activity) {

    fun openUrl(url: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // No app on the device opens this link.
        }
    }
}
