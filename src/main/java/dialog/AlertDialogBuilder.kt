package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** The app's alert dialog builder: appcompat's, in the app's theme. */
open class AlertDialogBuilder(context: Context) : AlertDialog.Builder(context)
