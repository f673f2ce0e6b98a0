package playservices

import android.app.Activity
import android.app.Dialog

/**
 * The dialog that asks the user to install or update Google Play services where the scanner needs
 * them. This build has no Play services (the code recogniser is a stand-in), so nothing is missing.
 */
object PlayServicesDialogs {
    fun getErrorDialog(activity: Activity): Dialog? = null
}
