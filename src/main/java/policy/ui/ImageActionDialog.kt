/*
 * Shows a bottom sheet with two buttons for one image and reports the chosen button back to the
 * fragment that opened it. The image id travels in through the arguments bundle built by create
 * and is read once in onCreate. Each click calls the target fragment's onActivityResult with
 * RESULT_OK, the event code and the image id in an Intent, then dismisses the sheet.
 */
package policy.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.syredex.android.R

class ImageActionDialog : BottomSheetDialogFragment() {

    companion object {

        private const val ARG_IMAGE_ID = "argument_image_id"
        private const val EXTRA_EVENT = "extra_event"
        private const val EXTRA_IMAGE_ID = "extra_image_id"

        /**
         * Storing the id in arguments rather than a constructor parameter keeps it available when
         * the framework recreates the fragment.
         */
        fun create(imageId: Long) = ImageActionDialog().apply {
            arguments = bundleOf(ARG_IMAGE_ID to imageId)
        }
    }

    private var imageId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments or no stored id, imageId stays 0.
        imageId = arguments?.getLong(ARG_IMAGE_ID) ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_image_actions, container, false).also { root ->
            bindEventButtons(root)
        }

    private fun bindEventButtons(root: View) {
        // Event codes reported to the target fragment in EXTRA_EVENT
        root.findViewById<View>(R.id.button_event_delete).setEventClickListener(0)
        root.findViewById<View>(R.id.button_event_cancel).setEventClickListener(1)
    }

    private fun View.setEventClickListener(event: Int) {
        setOnClickListener { onEventClicked(event, it) }
    }

    private fun onEventClicked(event: Int, view: View) {
        // Without a target fragment nothing is reported, but the sheet is still dismissed.
        targetFragment?.let {
            val intent = Intent().apply {
                putExtra(EXTRA_EVENT, event)
                putExtra(EXTRA_IMAGE_ID, imageId)
            }
            // Reuses the request code given to setTargetFragment, for example 0 from
            // PolicyEditFragment.showImageActions.
            it.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        }
        dismiss()
    }
}
