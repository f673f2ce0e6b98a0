package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens [url] in the browser, over the app. */
fun Context.openUrlInTab(url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}
