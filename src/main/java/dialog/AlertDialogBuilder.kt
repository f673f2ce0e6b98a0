package dialog

import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** The app's alert dialogs: Material's builder. */
typealias AlertDialogBuilder = MaterialAlertDialogBuilder
