/*
 * Holds one chooser entry's label, icon, component names and URLs, all defaulting to empty or
 * null.
 */
package support2

import android.graphics.drawable.Drawable

class ResolveInfoItem(
    val title: String = "",
    val icon: Drawable? = null,
    val packageName: String = "",
    val className: String = "",
    val url: String = "",
    val alternativeUrl: String = ""
)
