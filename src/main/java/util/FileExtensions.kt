package util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import java.io.IOException

/** The file's display name (as its provider gives it), or the last part of its path. */
fun getFileName(uri: Uri, context: Context): String? {
    context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) cursor.getString(0)?.let { return it }
    }
    return uri.lastPathSegment
}

/** The picture of the file; throws IOException where it can't be read as one. */
fun loadBitmap(uri: Uri, context: Context): Bitmap {
    val stream = context.contentResolver.openInputStream(uri) ?: throw IOException("Can't open $uri")
    return stream.use { BitmapFactory.decodeStream(it) } ?: throw IOException("Not a picture: $uri")
}
