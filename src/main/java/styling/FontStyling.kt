package styling

import android.content.res.Resources
import android.widget.TextView
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

/** Sets the text's font from a font resource; a font that can't be loaded leaves the text's typeface as it is. */
fun TextView.setFontFamily(@FontRes fontRes: Int) {
    val font = try {
        ResourcesCompat.getFont(context, fontRes)
    } catch (e: Resources.NotFoundException) {
        null
    }
    if (font != null) typeface = font
}
