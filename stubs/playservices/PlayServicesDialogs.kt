package playservices

import android.app.Activity
import android.app.Dialog

/**
 * Stand-in for Google Play services' error dialogs (a device service, not served here): the dialog
 * that asks the user to install or update Play services where the scanner needs them. There are
 * no Play services here (the code recogniser is a stand-in), so nothing is missing and none shows.
 */
object PlayServicesDialogs {
    fun getErrorDialog(activity: Activity): Dialog? = null
}
