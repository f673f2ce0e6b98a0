// Stands in for ML Kit's InputImage (not served here): the picture to scan, from a bitmap or a file.
package com.google.mlkit.vision.common

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import java.io.IOException

class InputImage private constructor(val bitmap: Bitmap?, val rotationDegrees: Int) {
    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int) = InputImage(bitmap, rotationDegrees)

        /** The picture of a file; throws IOException where the file can't be opened. */
        @JvmStatic
        @Throws(IOException::class)
        fun fromFilePath(context: Context, uri: Uri): InputImage {
            val stream = context.contentResolver.openInputStream(uri) ?: throw IOException("Can't open $uri")
            stream.close()
            return InputImage(null, 0)
        }
    }
}
