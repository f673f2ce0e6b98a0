/*
 * A bottom sheet of buttons, one for each kind of thing to add, built in code. A tap goes to the
 * presenter, which answers through sendResult; the result is handed to the parent fragment manager
 * and the sheet closes. The title resource given to newInstance is both the heading and the
 * presenter's "type" argument.
 */
package app.adding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import addingui.ProfileBottomAddingView
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App

/**
 * The bottom sheet that picks the kind of document to add: the choice goes back to the screen that
 * opened it under the request key "request_key_bottom_adding".
 */
class BottomAddingDialog : MvpBottomSheetDialogFragment(), ProfileBottomAddingView {

    /**
     * requireArguments throws unless the sheet was made through newInstance.
     */
    private val presenter by moxyPresenter {
        App.appComponent.profileBottomAdding.apply {
            setArguments(bundleOf("type" to requireArguments().getInt(ARG_TITLE)))
        }
    }

    private val taxButtons = mutableListOf<Button>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // onCreateView runs again for each new view, so buttons of an old view are forgotten and
        // aren't toggled.
        taxButtons.clear()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(requireArguments().getInt(ARG_TITLE)) })
            for ((id, title) in BUTTONS) {
                val button = Button(context).apply {
                    this.id = id
                    setText(title)
                    setOnClickListener { presenter.onAddingResultSelected(id) }
                }
                // Only these three ids go into taxButtons, so setFeatureDisabled leaves the other
                // buttons shown.
                if (id == R.id.btnPassport || id == R.id.btnSnils || id == R.id.btnInn) taxButtons += button
                addView(button)
            }
        }
    }

    /** With the feature off, the tax documents (passport, SNILS, INN) can't be added from here. */
    override fun setFeatureDisabled(isDisabled: Boolean) {
        taxButtons.forEach { it.visibility = if (isDisabled) View.GONE else View.VISIBLE }
    }

    override fun sendResult(result: Bundle) {
        // Only a listener registered on the parent fragment manager for this key receives the
        // result.
        parentFragmentManager.setFragmentResult(REQUEST_KEY, result)
        dismiss()
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val REQUEST_KEY = "request_key_bottom_adding"

        private val BUTTONS = listOf(
            R.id.btnTransport to R.string.analytics_str,
            R.id.btnDL to R.string.analytics_dl,
            R.id.btnOrganization to R.string.analytics_organization,
            R.id.btnInn to R.string.adding_inn,
            R.id.btnPassport to R.string.adding_passport,
            R.id.btnSnils to R.string.adding_snils,
        )

        /**
         * titleRes must be a string resource, since it is shown with setText.
         */
        fun newInstance(@StringRes titleRes: Int) = BottomAddingDialog().apply {
            arguments = bundleOf(ARG_TITLE to titleRes)
        }
    }
}
