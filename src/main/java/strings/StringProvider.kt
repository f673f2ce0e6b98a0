package strings

import android.content.Context

/** The app's string resources, for classes that hold no Context of their own. */
class StringProvider(private val context: Context) {
    fun getString(id: Int): String = context.getString(id)
}
