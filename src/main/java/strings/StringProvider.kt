package strings

import android.content.Context

/** The app's string resources, for classes that hold no Context of their own. */
interface StringProvider {
    fun getString(id: Int): String

    /** The string [id] with its one placeholder filled by [arg]. */
    fun formatOneArg(id: Int, arg: Any?): String = String.format(getString(id), arg)
}

/** Reads the strings from the app's resources. */
class ResourcesStringProvider(private val context: Context) : StringProvider {
    override fun getString(id: Int): String = context.getString(id)
}
