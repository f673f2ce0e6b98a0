/*
 * Bottom sheet that explains passport data, with a close button and an optional passport search
 * row. Tapping search posts an empty result under "request_inn_key_help_open_passport" to the
 * parent fragment manager and then dismisses. InnFragment listens for that key and passes the
 * result to its presenter. An argument hides the search row, which is visible by default.
 */
package app.taxes.inn

import app.ui.binding.DialogPassportHelpBinding
import base.BaseBottomSheetDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import ru.syredex.android.R

class PassportHelpDialog : BaseBottomSheetDialog<DialogPassportHelpBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogPassportHelpBinding {
        return DialogPassportHelpBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.layoutToolbar.appToolbar.apply {
            setTitle(R.string.tax_passport_data)
            setNavigationOnClickListener(::onCloseClick)
            setNavigationIcon(R.drawable.ic_close)
        }

        // Newlines in the string resource are replaced with spaces, so the message shows as one
        // continuous paragraph.
        binding.tvMessage.text = getString(R.string.tax_passport_dialog_message)
            .replace("\n", " ")

        val isShowPassportSearch =
            arguments?.getBoolean(argument_is_show_passport_search, true) ?: true
        binding.flSearch.isVisible = isShowPassportSearch
        binding.flSearch.setOnClickListener(::onPassportSearchClick)
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    private fun onPassportSearchClick(v: View) {
        // The result is set before dismiss, on the fragment manager the dialog was shown with. The
        // bundle is empty because the key alone carries the meaning.
        parentFragmentManager.setFragmentResult("request_inn_key_help_open_passport", bundleOf())
        dismiss()
    }

    companion object {
        private const val argument_is_show_passport_search = "argument_is_show_passport_search"

        fun isShowPassportSearch(isShowPassportSearch: Boolean): PassportHelpDialog {
            return PassportHelpDialog().apply {
                arguments = bundleOf(
                    argument_is_show_passport_search to isShowPassportSearch
                )
            }
        }
    }

}
