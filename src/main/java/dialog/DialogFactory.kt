package dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Builds the app's dialogs as bottom sheets. */
object DialogFactory {

    /**
     * A bottom sheet showing view. A dialog fragment asks for its dialog before its view exists, so
     * it passes null here and the fragment puts its view in afterwards.
     */
    fun createDialog(context: Context, view: View?): Dialog =
        BottomSheetDialog(context).apply {
            view?.let { setContentView(it) }
        }
}
