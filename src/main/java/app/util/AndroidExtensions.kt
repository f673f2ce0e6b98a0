package app.util

import android.content.Context
import android.os.Build
import android.util.Log
import utils.ignoreError

object AndroidExtensions {
    /** True when the app runs on Robolectric's host instead of a device. */
    val isRobolectric: Boolean = Build.FINGERPRINT == "robolectric"

    fun ignoreError(throwable: Throwable) = throwable.ignoreError()

    fun booleanToInt(value: Boolean): Int = value.booleanToInt()

    fun logMessage(priority: Int, message: String) {
        Log.println(priority, "App", message)
    }

    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
}

fun Boolean.booleanToInt(): Int = if (this) 1 else 0

/** The text of an asset, or null where the app ships no such asset. */
fun readAssetText(context: Context, path: String): String? = try {
    context.assets.open(path).bufferedReader().use { it.readText() }
} catch (e: java.io.IOException) {
    null
}
