package dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Collections
import java.util.WeakHashMap

/** Builds the app's dialogs as bottom sheets. */
object DialogFactory {

    /** The dialogs made here that may still show. */
    private val dialogs: MutableSet<Dialog> = Collections.newSetFromMap(WeakHashMap())

    /**
     * A bottom sheet showing view. A dialog fragment asks for its dialog before its view exists, so
     * it passes null here and the fragment puts its view in afterwards.
     */
    fun createDialog(context: Context, view: View?): Dialog =
        BottomSheetDialog(context).apply {
            view?.let { setContentView(it) }
            dialogs += this
        }

    /** Closes the dialogs made here that still show, before [transaction] puts another screen in place. */
    @Suppress("UNUSED_PARAMETER")
    fun hideDialogs(transaction: FragmentTransaction) {
        dialogs.toList().forEach { if (it.isShowing) it.dismiss() }
        dialogs.clear()
    }
}
