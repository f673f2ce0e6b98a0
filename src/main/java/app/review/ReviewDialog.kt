package app.review

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import ru.syredex.android.R
import ru.syredex.android.common.managers.review.Result

/** Asks the user to rate the app, once the store has a review flow ready for the screen that asked. */
class ReviewDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.review_dialog_title)
            .setMessage(R.string.review_dialog_message)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()

    companion object {
        private const val ARG_SOURCE = "source"

        fun newInstance(reviewInfo: Result.ReviewSuccess) = ReviewDialog().apply {
            arguments = bundleOf(ARG_SOURCE to reviewInfo.source.name)
        }
    }
}
