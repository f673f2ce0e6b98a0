package app.util

import android.content.Context
import android.content.Intent

/** The system's "save as" screen for a file of [mimeType], offering the last part of [path] as its name. */
fun Context.createSaveFileIntent(path: String, mimeType: String): Intent =
    Intent(Intent.ACTION_CREATE_DOCUMENT)
        .addCategory(Intent.CATEGORY_OPENABLE)
        .setType(mimeType)
        .putExtra(Intent.EXTRA_TITLE, path.substringAfterLast('/'))
