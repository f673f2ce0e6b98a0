package app.intent

import android.content.Intent
import android.net.Uri

/** Opens [url] in the app of [packageName]. */
fun createIntent(url: String, packageName: String): Intent =
    Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(packageName.takeIf { it.isNotEmpty() })
