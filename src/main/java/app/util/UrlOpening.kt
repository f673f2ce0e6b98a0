package app.util

import android.content.Context
import ru.syredex.android.common.ui.webview.FullscreenWebViewActivity

/** Opens [url] on the app's own web view screen. */
fun Context.openUrlInApp(url: String) {
    startActivity(FullscreenWebViewActivity.createIntent(this, url))
}
