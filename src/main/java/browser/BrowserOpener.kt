package browser

import android.app.Activity
import android.content.ActivityNotFoundException
import app.util.openUrlInTab

/** Opens a link in the device's browser, outside the app; a device without a browser ignores it. */
class BrowserOpener(private val activity: Activity) {

    fun open(url: String) {
        try {
            activity.openUrlInTab(url)
        } catch (e: ActivityNotFoundException) {
            // No browser on the device: the link stays unopened.
        }
    }
}
