package strings

import android.content.Context

/** The app's string resources, for classes that hold no Context of their own. */
interface StringProvider {
    fun getString(id: Int): String
}

/** Reads the strings from the app's resources. */
class ResourcesStringProvider(private val context: Context) : StringProvider {
    override fun getString(id: Int): String = context.getString(id)
}
