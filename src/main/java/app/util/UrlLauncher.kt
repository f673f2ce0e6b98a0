package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import ru.syredex.android.common.ui.webview.FullscreenWebViewActivity
import util.isHttpUrl

/**
 * Opens a link from a screen and tells the screen when the user comes back: a web page in the
 * app's web view, any other link in the app that handles it. Created in the fragment's onCreate.
 */
class UrlLauncher(fragment: Fragment, private val onResult: (ActivityResult) -> Unit) {

    private val launcher: ActivityResultLauncher<Intent> =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onResult(it) }

    fun open(context: Context, url: String) {
        val intent = if (url.isHttpUrl()) {
            FullscreenWebViewActivity.createIntent(context, url)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
        }
        try {
            launcher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            // No installed app handles this link; leave the screen as it is.
        }
    }

    companion object {
        /** A link to open in the app that handles it (a browser for a web page). */
        fun newWebIntent(uri: Uri): Intent = Intent(Intent.ACTION_VIEW, uri)

        /** A web page to open in the app's own web view. */
        fun newInternalWebIntent(context: Context, url: String): Intent = FullscreenWebViewActivity.createIntent(context, url)
    }
}
