package app.util

import android.graphics.Bitmap
import com.squareup.picasso.Transformation
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Scales an image to cover [destinationWidth] x [destinationHeight] and crops the overflow around
 * the centre. A side given as 0 follows the other side by the image's aspect ratio.
 */
class ImageCropTransform(
    private val destinationWidth: Int,
    private val destinationHeight: Int,
) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        if (source.width == 0 || source.height == 0 || (destinationWidth <= 0 && destinationHeight <= 0)) return source
        val width = if (destinationWidth > 0) destinationWidth else (destinationHeight * source.width.toFloat() / source.height).roundToInt()
        val height = if (destinationHeight > 0) destinationHeight else (destinationWidth * source.height.toFloat() / source.width).roundToInt()
        val scale = max(width.toFloat() / source.width, height.toFloat() / source.height)
        val scaled = Bitmap.createScaledBitmap(
            source, max(width, (source.width * scale).roundToInt()), max(height, (source.height * scale).roundToInt()), true
        )
        val result = Bitmap.createBitmap(scaled, (scaled.width - width) / 2, (scaled.height - height) / 2, width, height)
        if (scaled != source && scaled != result) scaled.recycle()
        if (result != source) source.recycle()
        return result
    }

    override fun key(): String = "crop_${destinationWidth}x$destinationHeight"
}
